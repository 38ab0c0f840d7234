package com.zenvenor.huaweisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// The same orientation value selects both the layout here and the launch delay below.
    	int orientation = getResources().getConfiguration().orientation;
    	if(orientation == Configuration.ORIENTATION_LANDSCAPE){
        	setContentView(R.layout.activity_splash_land);
        	TextView copyrightName = findViewById(R.id.tv_copyright_name);
        	copyrightName.setText("著作权人:"+MyApplication.getConfig().getCopyrightName()+"    ");
    	}else{
        	setContentView(R.layout.activity_splash);
        	TextView copyrightName = findViewById(R.id.tv_copyright_name);
        	copyrightName.setText("著作权人:"+MyApplication.getConfig().getCopyrightName());
    	}
    	TextView copyrightNumber = findViewById(R.id.tv_copyright_number);
        copyrightNumber.setText("登记号:"+MyApplication.getConfig().getCopyrightNumber());
        // preInit runs on every launch regardless of consent; the full UMConfigure.init is
        // deferred to jumpToGameScene.
        UMConfigure.preInit(this,MyApplication.getConfig().getUmengAppKey(), MyApplication.getConfig().getUmengAppChannel());
		// Both this read and the write when agree is tapped take the file name from getAppNumber,
		// so they must keep using the same key for the saved flag to be found.
		SharedPreferences pref = getSharedPreferences(MyApplication.getConfig().getAppNumber(),Context.MODE_PRIVATE);
		boolean agreed = pref.getBoolean("agreement", false);
		if(agreed == false){//判断是否同意了隐私政策-false:没有同意弹出提示框
			showAgreement();//显示隐私政策
		}else{
			if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                // In landscape, the jump is posted to this thread's looper 150 ms later instead of
                // running inside onCreate.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpToGameScene();
                    }
                }, 150);
			} else {
			jumpToGameScene();
			}
		}
	}
    private void showAgreement() {//出现隐私权政策
        Log.i("dialog", "showAgreement");
        // 建立一个对象
        final AgreementDialog dialog = new AgreementDialog(this);
        // The dialog's constructor has already set its content view, so these lookups work before
        // show. They return null if the chosen layout lacks an id.
        TextView agreementContent = dialog.findViewById(R.id.tv_agreement_content);
        TextView disagree = dialog.findViewById(R.id.tv_disagree);
        TextView agree = dialog.findViewById(R.id.tv_agree);
        dialog.show();
        String text = this.getResources().getString(R.string.agreement_content);//内容
        String userAgreement = this.getResources().getString(R.string.user_agreement);//用户协议
        String privacyPolicy = this.getResources().getString(R.string.privacy_policy);//隐私协议
        // indexOf gives the first match or -1, and setSpan rejects a negative start, so
        // agreement_content must contain both link phrases or the spans below throw.
        int userAgreementStart = text.indexOf(userAgreement);//"用户协议"所占位置
        int privacyPolicyStart = text.indexOf(privacyPolicy);//"隐私政策"所占位置
        SpannableString spannableString = new SpannableString(text);//使用SpannableString将内容转换以便修改
        // 设置"用户协议"的属性
        spannableString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.agreement_link)), userAgreementStart, userAgreementStart + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置"隐私政策"的属性
        spannableString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.agreement_link)), privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置"用户协议"字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), userAgreementStart, userAgreementStart + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置"隐私政策"字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置"用户协议"点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The dialog stays shown under the web page, so coming back from it returns to the
                // still unanswered dialog.
                Intent intent = new Intent(SplashActivity.this,WebViewActivity.class);
                intent.putExtra("web_url",MyApplication.getConfig().getUserAgreement());
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, userAgreementStart, userAgreementStart + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置"隐私政策"点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashActivity.this,WebViewActivity.class);
                intent.putExtra("web_url",MyApplication.getConfig().getPrivacyPolicy());
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementContent.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it their
        // onClick never fires.
        agreementContent.setMovementMethod(LinkMovementMethod.getInstance());
        agreementContent.setText(spannableString);
        // 根据屏幕大小调整显示
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // This runs after show and replaces the constructor's landscape MATCH_PARENT width.
        // Example: a display 1080 pixels wide gives 1080 × 0.8 = 864 pixels.
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining only shows a toast; the dialog cannot be cancelled, so the user stays
                // on it until agreeing.
                Toast.makeText(getApplicationContext(), "您需要阅读并同意才可以使用本应用！", Toast.LENGTH_SHORT).show();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved and the grant is reported before jumpToGameScene runs the full
                // Umeng init.
                dialog.dismiss();
                SharedPreferences.Editor editor = getSharedPreferences(MyApplication.getConfig().getAppNumber(), Context.MODE_PRIVATE).edit();
                editor.putBoolean("agreement", true);//保存用户同意隐私政策
                editor.apply();
                UMConfigure.submitPolicyGrantResult(getApplicationContext(),true);
                jumpToGameScene();
            }
        });
    }

    /**
     * Full Umeng init, then opens the game and closes this screen. It is reached only when consent
     * is already saved or has just been given.
     */
    protected void jumpToGameScene() {
        // Uses the same app key and channel that were passed to preInit in onCreate.
        UMConfigure.init(this, MyApplication.getConfig().getUmengAppKey(), MyApplication.getConfig().getUmengAppChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        startActivity(new Intent(this, CustomAppActivity.class));
        // finish removes the splash from the back stack, so pressing back in the game does not
        // return here.
        finish();
    }
 }
