/*
 * Entry screen that runs application-wide initialisation and then hands off to HomeActivity,
 * finishing itself in either case. With an "app_id" extra it opens home and then the store page
 * for that id. Otherwise it copies a fixed set of string extras into a fresh home intent so the
 * home screen can act on them. goToHomeActivity is a second route that reuses the incoming intent
 * itself, keeping all its extras.
 */
package sybevik.panchang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import sybevik.panchang.AppApplication;
import sybevik.panchang.util.SupportUtil;

public class SplashActivity extends AppCompatActivity {

  private Intent getPreviousIntent() {
    // Falls back to an empty intent so callers can set a class and flags without a null check.
    return this.getIntent() == null ? new Intent() : this.getIntent();
  }

  private void goToHomeActivity() {
    Intent notificationIntent = this.getPreviousIntent();
    notificationIntent.setClass(this, HomeActivity.class);
    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(notificationIntent);

    try {
      // After 500 ms on the current thread's looper, closes this activity and those below it in
      // the task; errors are printed, not thrown.
      new Handler(Looper.myLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          try {
            finishAffinity();
          } catch (Exception e) {
            e.printStackTrace();
          }


        }
      }, 500);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void openHome() {
    Intent intent = new Intent(this, HomeActivity.class);
    // The store-link case comes first: home starts with no forwarded extras, then the store page
    // opens for the given id.
    if (getIntent() != null && getIntent().getStringExtra("app_id") != null) {
      String id = getIntent().getStringExtra("app_id");
      startActivity(intent);
      SupportUtil.openAppInPlayStore(this, id);
    } else {
      Intent mIntent = getIntent();
      if (mIntent != null) {
        // Only these five keys are copied, and only when they hold a non-null string.
        if (mIntent.getStringExtra("type") != null)
          intent.putExtra("type", mIntent.getStringExtra("type"));
        if (mIntent.getStringExtra("data") != null)
          intent.putExtra("data", mIntent.getStringExtra("data"));
        if (mIntent.getStringExtra("Category") != null)
          intent.putExtra("Category", mIntent.getStringExtra("Category"));
        if (mIntent.getStringExtra("Article") != null)
          intent.putExtra("Article", mIntent.getStringExtra("Article"));
        if (mIntent.getStringExtra("web_outer_url") != null)
          intent.putExtra("web_outer_url", mIntent.getStringExtra("web_outer_url"));
      }
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
      startActivity(intent);
    }
    // Runs in both branches, so the splash never stays in the back stack.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called before openHome so the application object is ready before any other screen starts.
    AppApplication.getInstance().init();
    openHome();
  }
}
