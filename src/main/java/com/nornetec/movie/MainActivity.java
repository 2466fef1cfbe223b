/*
 * Declares an Activity subclass that adds nothing to what it inherits.
 */
package com.nornetec.movie;

import android.app.Activity;

public final class MainActivity extends Activity {
}
