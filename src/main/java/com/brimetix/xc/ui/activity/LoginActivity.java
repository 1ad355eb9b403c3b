/*
 * Runs the login screen: a name and password form plus QQ, Weibo and WeChat icon buttons. The
 * login button and the Enter key on the password field both check that neither field is empty,
 * then call NetBiz.login on a new thread. Any reply other than "0" counts as success: on the UI
 * thread the screen shows a toast, closes itself and switches MainActivity to its cart tab through
 * its static instance. When the screen is destroyed while LoginManager still reports no login, it
 * shows a toast and, if flag is 0, resets MainActivity to its first tab. The QQ and Weibo icons
 * start OAuth through the social service, and a non-empty uid from it is passed to thirdPlatform.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class LoginActivity extends ListBaseActivity
{
  /**
   * Set in onCreate and cleared in onDestroy, so it is null whenever no login screen exists.
   */
  public static LoginActivity instance=null;
  /**
   * One social service handles both the OAuth login and the platform info lookup.
   */
  private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
  /**
   * Bundle.getInt returns 0 when the key is missing. So 0 is also the value when the caller passes
   * no "flag" extra, and 0 lets this screen act on MainActivity.
   */
  int flag = 0;
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    // The listeners installed here read flag only when they fire, so they see the value set from
    // the extras below.
    initView();
    // 获取Intent
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
    	flag = bundle.getInt("flag");
    }
    instance=this;
  }

  @Override
  protected void initView()
  {
    super.initView();

    // All three icons share this activity's onClick, which dispatches on the view id.
    ImageView btn_login_wx = (ImageView)findViewById(R.id.btn_login_wx);
    btn_login_wx.setOnClickListener(this);
    ImageView btn_login_qq = (ImageView)findViewById(R.id.btn_login_qq);
    btn_login_qq.setOnClickListener(this);
    ImageView btn_login_wb = (ImageView)findViewById(R.id.btn_login_wb);
    btn_login_wb.setOnClickListener(this);

    TextView regtext=(TextView)findViewById(R.id.regtext);
    regtext.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View arg0)
      {
        openActivity(SmsActivity.class);
      }
    });

    TextView id_text_forget=(TextView)findViewById(R.id.id_text_forget);
    id_text_forget.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View arg0)
      {
        openActivity(ForgetActivity.class);
      }
    });


    final EditText edit_name=(EditText)findViewById(R.id.edit_name);
    final EditText edit_pwd=(EditText)findViewById(R.id.edit_pwd);
    Button btn_login=(Button)findViewById(R.id.btn_login);

    btn_login.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View arg0)
      {
        final String str=edit_name.getText().toString();
        // Only empty text is rejected; a name made of spaces still reaches the server.
        if(null==str||str.equals("")==true)
        {
          showToast(R.string.no_name);
          return;
        }
        final String strPwd=edit_pwd.getText().toString();
        if(null==strPwd||strPwd.equals("")==true)
        {
          showToast(R.string.no_pwd);
          return;
        }

        // The network call runs off the main thread; only the success branch switches back with
        // runOnUiThread before touching views.
        new Thread(new Runnable()
        {
          public void run() {
            try
            {
              String res= NetBiz.login(str, strPwd);
              // Only the exact reply "0" is a failure, e.g. "0" shows login_err while "1" or "42"
              // both count as a successful login.
              if(!res.equals("0"))
              {
                runOnUiThread(new Runnable()
                {
                  public void run() {
                    ToastUtils.show(LoginActivity.this,R.string.login_in);
                    finish();
                    // This path always switches MainActivity, whatever flag is, and it needs
                    // MainActivity.getInstance() to be non-null.
                    MainActivity.getInstance().goUser();
                  }
                });
              }
              else
              {
                showToast(R.string.login_err);
              }
            } catch (Exception e)
            {
              showToast(R.string.net_err);
              e.printStackTrace();
            }
          }
        }).start();
      }
    });

    // Repeats the button's checks and login so the keyboard's Enter can submit the form.
    edit_pwd.setOnKeyListener(new View.OnKeyListener()
    {

      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event)
      {
        // Checking ACTION_DOWN alone keeps one key press from
        // sending two logins, one for down and one for up.
        if(KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN)
        {

          final String str=edit_name.getText().toString();
          if(null==str||str.equals("")==true)
          {
            showToast(R.string.no_name);
            // Returning false on a failed check leaves the key event unconsumed.
            return false;
          }
          final String strPwd=edit_pwd.getText().toString();
          if(null==strPwd||strPwd.equals("")==true)
          {
            showToast(R.string.no_pwd);
            return false;
          }

          new Thread(new Runnable()
          {
            public void run() {
              try
              {
                String res= NetBiz.login(str, strPwd);
                if(!res.equals("0"))
                {
                  runOnUiThread(new Runnable()
                  {
                    public void run() {
                      ToastUtils.show(LoginActivity.this, R.string.login_in);
                      finish();
                      // Unlike the button path, MainActivity is only switched when the screen was
                      // opened with flag 0.
                      if(flag==0) {
                    	  MainActivity.getInstance().goUser();
                      }
                    }
                  });
                }
                else
                {
                  showToast(R.string.login_err);
                }
              } catch (Exception e)
              {
                showToast(R.string.net_err);
              }
            }
          }).start();
          // Consumes the Enter press once the login thread has been started.
          return true;
        }
        return false;
      }

    });
  }

  @Override
  protected void onDestroy()
  {
    LoginManager lm=LoginManager.getInstance();
    // This also runs after a successful login's finish(), so the toast and reset only happen if
    // LoginManager still says no one is logged in, e.g. when the user backs out.
    if(!lm.isLogin())
    {
      showToast(R.string.no_login);
      if(flag==0) {
    	  // Sends MainActivity back to its first tab so it does not stay on a tab opened for a
    	  // logged-in user.
    	  MainActivity.getInstance().reset(true);
      }
    }
    super.onDestroy();
    instance = null;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.btn_login_wb:
        login(SHARE_MEDIA.SINA);
        break;
      case R.id.btn_login_qq:
        login(SHARE_MEDIA.QQ);
        break;
      case R.id.btn_login_wx:
        // The WeChat icon only shows a message; it does not start authorization.
        showToast(R.string.wx_error);
        break;
    }
  }

  /**
   * 对指定平台进行授权登录
   */
  private void login(final SHARE_MEDIA platform) {
    // Only onComplete acts; start, error and cancel are ignored, so a failed or cancelled
    // authorization gives the user no feedback.
    mController.doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA platform) {
      }


      @Override
      public void onError(SocializeException e, SHARE_MEDIA platform) {
      }

      @Override
      public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // 获取uid
        String uid = value.getString("uid");
        // A missing or empty uid ends the flow with no message.
        if (!TextUtils.isEmpty(uid)) {
          thirdPlatform(platform,uid);
        }

      }

      @Override
      public void onCancel(SHARE_MEDIA platform) {
      }
    });
  }
  /**
   * Receives the uid of a completed authorization together with the platform it came from.
   */
  void thirdPlatform(SHARE_MEDIA platform, String uid) {
    switch (platform) {
      case SINA:

        break;
      case QQ:

        break;
      case WEIXIN:

        break;

    }
  }

  /**
   * 获取用户信息
   * @param platform
   */
  private void getUserInfo(final SHARE_MEDIA platform) {

    // Fetches the user's profile from the platform; a non-null result is shown as the map's text
    // form, whatever the status code.
    mController.getPlatformInfo(this, platform, new SocializeListeners.UMDataListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onComplete(int status, Map<String, Object> info) {
        if (info != null) {
          showToast(info.toString());
        }
      }

    });
  }

  /**
   * 添加微信平台分享
   */
  private void addWXPlatform() {
    String appId = "YOUR_WX_APP_ID";
    String appSecret = "YOUR_WX_APP_SECRET";
    // 添加微信平台
    UMWXHandler wxHandler = new UMWXHandler(this,appId,appSecret);
    wxHandler.addToSocialSDK();
    // 支持微信朋友圈
    UMWXHandler wxCircleHandler = new UMWXHandler(this,appId,appSecret);
    wxCircleHandler.setToCircle(true);
    wxCircleHandler.addToSocialSDK();
  }
  /**
   * 添加QQ及QQ空间平台支持
   */
  private void addQQQZonePlatform() {
    String appId = "YOUR_QQ_APP_ID";
    String appKey = "YOUR_QQ_APP_KEY";

    // 添加QQ支持
    UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), appId,
        appKey);
    qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
    qqSsoHandler.addToSocialSDK();
    // The QZone handler is registered with the same id and key as the QQ handler.
    QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(), appId, appKey);
    qZoneSsoHandler.addToSocialSDK();
  }



}
