// Stand-in for the social common-resource library's SocialBaseCompatActivity: the AppCompat base of
// the social modules' screens.
package com.nd.commonResource.activity;

import android.support.v7.app.AppCompatActivity;

public class SocialBaseCompatActivity extends AppCompatActivity {
}
