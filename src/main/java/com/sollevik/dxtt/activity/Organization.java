/*
 * Adds nothing to ReasonActivity: its flag stays "1".
 */
package com.sollevik.dxtt.activity;

public class Organization extends ReasonActivity {
}
