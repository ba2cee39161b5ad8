package com.brirador.wygljava.mvpmodule.houseReview;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Move-in review of the property's houses: a screen that the first commit only opens
 * (MainActivity, menu 7716, and a push message); it shows its title.
 */
public class HouseReviewActivity extends BaseActivity {
}
