package com.adssdk;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the ads SDK's activity base, which would show interstitial ads; this one shows none.
 */
public class AdsAppCompatActivity extends AppCompatActivity {
}
