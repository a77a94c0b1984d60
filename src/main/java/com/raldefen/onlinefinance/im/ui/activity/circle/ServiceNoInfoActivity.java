package com.raldefen.onlinefinance.im.ui.activity.circle;

/**
 * The circle posts of a service number ("object", its CircleHeaderInfo).
 */
public class ServiceNoInfoActivity extends CircleInformationActivity {
}
