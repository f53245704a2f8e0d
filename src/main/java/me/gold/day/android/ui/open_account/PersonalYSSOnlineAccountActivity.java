package me.gold.day.android.ui.open_account;

import me.gold.day.android.base.BaseActivity;

/**
 * Titled from its label in the manifest.
 */
public class PersonalYSSOnlineAccountActivity extends BaseActivity {
}
