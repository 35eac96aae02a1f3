/*
 * Minimal screen that only sets the activity_test layout, with no views bound and no data loaded.
 */
package com.echo.guardian.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.echo.guardian.R;

public class TestActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);
  }
}
