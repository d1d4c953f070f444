/*
 * Another user's interest tags (OtherBean.LabelBean list in the "list" extra, from MySpaceAdapter);
 * the same screen as ShowInterestActivity, which reads both label types.
 */
package com.torsavel.uini.Activity.interest;

public class ShowInteresttwoActivity extends ShowInterestActivity {
}
