/*
 * Hosts four tab activities in a TabHost, with a bottom RadioGroup as the visible switcher.
 * Checking a radio button selects the matching tab and records it in mCurCheck. The hot tab
 * requires LoginManager to report a login; otherwise it opens SmsActivity and snaps back to the
 * buy tab. A static instance, set at the end of onCreate, lets other screens call reset, goOrders
 * and goUser to switch tabs. Presses of the back key are intercepted to show an exit confirmation
 * dialog.
 */
package com.brimetix.xc.ui.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.brimetix.xc.AppManager;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;

public class MainActivity extends TabActivity
{
  // 定义TAG标签，在输出调试信息时使用。
  public static final String TAG = MainActivity.class.getSimpleName();
  /**
   * The tags identify tabs for setCurrentTabByTag and also serve as their indicator labels.
   */
  public static final String TAB_1 = "TAB_1";
  public static final String TAB_2 = "TAB_2";
  public static final String TAB_3 = "TAB_3";
  public static final String TAB_4 = "TAB_4";
  /**
   * Assigned only after onCreate has built the views, and never cleared in this class.
   */
  private static MainActivity instance=null;
  private TabHost mTabHost;
  private RadioGroup mTabButtonGroup;
  Tab3Activity mCar = null;
  /**
   * Records the last tab that was actually shown; the hot-tab redirect leaves it unchanged.
   */
  int mCurCheck = R.id.main_tab_buy;
  boolean isReset = false;

  public static MainActivity getInstance()
  {
    return instance;
  }

  /**
   * RadioGroup.check fires no change event when the button is already checked, so the explicit
   * setCurrentTabByTag is what makes sure TAB_1 is shown.
   */
  public void reset(boolean resetmain) {
    isReset = true;
    mTabButtonGroup.check(R.id.main_tab_buy);
    mTabHost.setCurrentTabByTag(TAB_1);
  }
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏

    // Registers with AppManager so that AppExit can close this activity.
    AppManager.getInstance().addActivity(this);
    setContentView(R.layout.activity_main);
    // Must run before initView, which attaches the listener to mTabButtonGroup.
    findViewById();
    initView();
    instance=this;
  }

  private void findViewById()
  {
    mTabButtonGroup = (RadioGroup) findViewById(R.id.home_radio_button_group);

  }

  /** 初始化底部Tabs */
  private void initView()
  {
    mTabHost = getTabHost();

    Intent inBuy = new Intent(this,Tab1Activity.class);
    Intent inHot = new Intent(this,Tab2Activity.class);
    Intent inCart = new Intent(this,Tab3Activity.class);
    Intent inMe = new Intent(this,Tab4Activity.class);
    // 购买部分Tab
    mTabHost.addTab(mTabHost.newTabSpec(TAB_1).setIndicator(TAB_1).setContent(inBuy));
    mTabHost.addTab(mTabHost.newTabSpec(TAB_2).setIndicator(TAB_2).setContent(inHot));
    mTabHost.addTab(mTabHost.newTabSpec(TAB_3).setIndicator(TAB_3).setContent(inCart));
    mTabHost.addTab(mTabHost.newTabSpec(TAB_4).setIndicator(TAB_4).setContent(inMe));
    mTabHost.setCurrentTabByTag(TAB_1);  // 设置默认显示的标签


    mTabButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId)
      {
        switch (checkedId)
        {
          case R.id.main_tab_buy:
            MainActivity.this.mTabHost.setCurrentTabByTag(TAB_1);
            mCurCheck = R.id.main_tab_buy;
            break;
          case R.id.main_tab_hot:
            LoginManager lm=LoginManager.getInstance();
            // The check() below re-enters this listener with main_tab_buy, which shows TAB_1 again
            // and sets mCurCheck to buy.
            if(!lm.isLogin())
            {
              Intent intent = new Intent(MainActivity.this,SmsActivity.class);
              startActivity(intent);
              MainActivity.this.mTabHost.setCurrentTabByTag(TAB_1);
              mTabButtonGroup.check(R.id.main_tab_buy);
              break;
            }
            MainActivity.this.mTabHost.setCurrentTabByTag(TAB_2);
            mCurCheck = R.id.main_tab_hot;
            break;
          case R.id.main_tab_cart:
            MainActivity.this.mTabHost.setCurrentTabByTag(TAB_3);
            mCurCheck = R.id.main_tab_cart;
            break;
          case R.id.main_tab_me:
            MainActivity.this.mTabHost.setCurrentTabByTag(TAB_4);
            mCurCheck = R.id.main_tab_me;
            break;
        }
      }
    });
  }
  public void goOrders()
  {
    // Sets the tab before checking the button; the check runs the listener's login test, so a user
    // who is not logged in is still sent to SmsActivity and back to TAB_1.
    mTabHost.setCurrentTabByTag(TAB_2);
    mTabButtonGroup.check(R.id.main_tab_hot);
  }
  private boolean mShowClose = false;
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Both the down and up events of one back press arrive here; mShowClose stops the second one
    // from opening another dialog.
    if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
    {
      if(!mShowClose)
      {
        mShowClose = true;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.app_close));

        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
          @Override
          public void onCancel(DialogInterface arg0)
          {
            // Dismissing the dialog by cancelling clears the guard so the next back press shows it
            // again.
            mShowClose = false;
          }
        });
        alertDialog.setPositiveButton(
          getString(R.string.btn_cancel), new android.content.DialogInterface.OnClickListener()
          {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              // The positive button carries the cancel label and only closes the dialog.
              mShowClose = false;
            }
          });
        alertDialog.setNegativeButton(getString(R.string.btn_ok), new android.content.DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            // The negative button carries the OK label and closes the app through AppManager.
            AppManager.getInstance().AppExit(MainActivity.this);
          }
        });
        alertDialog.show();
      }
      // consumed, so only the dialog's OK button closes the app
      return true;
    }
    return super.dispatchKeyEvent(event);
  }


  public void goUser()
  {
    // The check() call also runs the listener, which selects TAB_3 again and sets mCurCheck to the
    // cart button.
    mTabHost.setCurrentTabByTag(TAB_3);
    mTabButtonGroup.check(R.id.main_tab_cart);
  }
}
