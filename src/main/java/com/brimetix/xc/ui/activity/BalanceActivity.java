/*
 * Tops up the account balance. The screen shows the current balance from LoginManager, and the
 * button runs doRecord, which checks the typed amount, shows a wait dialog and requests the
 * recharge on a worker thread. A usable reply goes to the inherited pay method. payEnd later
 * refreshes the user, closes the dialog and finishes the screen.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;

/**充值余额
 *
 */
public class BalanceActivity extends ListBaseActivity{
    /**
     * Set at the end of onCreate and cleared in onDestroy, so it is null whenever no recharge
     * screen is alive.
     */
    public static BalanceActivity instance=null;
    String orderSN=null;
    EditText edit_money=null;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_activity);
        initView();
        instance=this;
    }
    
    protected void initView(){
        super.initView();
        LoginManager lm=LoginManager.getInstance();
        TextView id_txt_balance=(TextView) findViewById(R.id.id_txt_balance);
        id_txt_balance.setText(lm.getBalance());
        edit_money=(EditText) findViewById(R.id.edit_money);
        
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
           
           @Override
           public void onClick(View arg0) {
               doRecord();
           }
       });
    }


    /**
     * Checks the typed amount on the UI thread, then requests the recharge on a worker thread.
     * pay() runs only when the reply is longer than 5 characters; otherwise, or when the request
     * fails, net_err is shown and the wait dialog closes.
     */
    void doRecord(){
        final String money=edit_money.getText().toString();
        try{
            // A leading zero is allowed only as "0.": "05" and "0" are rejected here, while "0.5"
            // goes on to the numeric check.
            if(money.startsWith("0")&&!money.startsWith("0.")){
                showToast("请输入正确的金额!");
                return;
            }else{
                // Anything that parses below 0.01 is refused, e.g. "0.001". An empty or
                // non-numeric entry makes parseFloat throw and lands in the catch below with the
                // same invalid-amount toast.
                if(Float.parseFloat(money)<0.01f){
                    showToast("充值的最小金额为0.01元!");
                    return;
                }
            }
        }catch(Exception e1){
            showToast("请输入正确的金额!");
            return;
        }
        showWait(true, "");
        new Thread(new Runnable(){ 
            @Override
            public void run() { 
                try {
                    String ret=NetBiz.doRecord(Float.parseFloat(money));
                    if(ret!=null&&ret.length()>5){
                        pay(ret,money);
                    }else{
                        showToast(R.string.net_err);
                        showWait(false, "");
                    }
                } catch (Exception e) { 
                    e.printStackTrace();
                    showToast(R.string.net_err);
                    showWait(false, "");
                } 
            }
        }).start();
	}

    @Override
    protected void payEnd(boolean good) { 
        // The outcome flag is ignored. Whether payment succeeded or not, the user data is
        // refreshed, the wait dialog opened in doRecord is closed and the screen finishes.
        LoginManager.getInstance().updateUser();
        showWait(false, "");
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance=null;
    }
}
