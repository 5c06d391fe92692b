/*
 * Same list screen as ReasonActivity, with flag "2" for an expert category.
 */
package com.sollevik.dxtt.activity;

public class ProfessorActivity extends ReasonActivity {

    {
        flag = "2";
    }
}
