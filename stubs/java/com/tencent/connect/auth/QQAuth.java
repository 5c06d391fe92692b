// Stand-in for the QQ sign-in SDK's type (not served); sign-in services are not rebuilt here.
package com.tencent.connect.auth;

public class QQAuth {
}
