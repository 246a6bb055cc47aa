/*
 * Lets the user register a mail address and password for handing over their account. Two text
 * watchers keep one flag per field and enable the header's save text only when the mail is
 * non-empty and the password has at least 5 characters. Pressing save reads both fields. If the
 * user holds charged dias, it shows a check dialog that receives the credentials; otherwise it
 * calls handingOverPost directly. handingOverPost sends the registration, and on success updates
 * the love info and server time and stores the credentials in HandingOverPreferences. The
 * member-change row opens a separate activity.
 */
package com.galratix.idol.controller.Settings;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.SettingExecHandingOverActivity;
import com.galratix.idol.api.apis.HandoverApis;
import com.galratix.idol.api.request.handover.RegistHandingOverRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.handover.RegistHandingOverResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.fragment.dialog.HandingOverPointCheckDialogFragment;
import com.galratix.idol.preferences.HandingOverPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class SettingsRegistHandingOverController extends AbstractController {

    EditText mail;
    EditText pass;
    RelativeLayout memberChangeLayout;
    
    @Inject
    FragmentActivity activity;
    @Inject
    HeaderController header;
    @Inject
    AppInfoStore appInfoStore;
    @Inject
    HandoverApis handoverApis;
    @Inject
    private LoveInfoManager loveInfoManager;
    @Inject
    private TimeManager timeManager;
    @Inject 
    private ApiCommonErrorHandler commonErrorHandler;
    @Inject
    private ProgressManager progressManager;
    
    /**
     * App info read at the start of each handingOverPost, used for the app and member ids.
     */
    private GetAppInfoResult fetch;
    private HandingOverPointCheckDialogFragment handingOverPointCheckDialog;
    
    private String mailAddress;
    private String password;
    
    /**
     * Both flags start false and change only in the watchers. Each watcher rechecks both flags, so
     * the save button follows the latest state of the two fields together.
     */
    private boolean isInputMailAddress;
    private boolean isInputPassword;
    
    @Override
    protected void onPostBindingView() {
        // The header is bound to the activity's whole decor view, so its views are looked up
        // across the full window.
        header.bind(activity.getWindow().getDecorView());
        header.setTitle(activity.getString(R.string.header_title_regist_handing_over));
        header.setTextRightVisibility(View.VISIBLE);
        header.setTextRightText(activity.getString(R.string.save));
        
        mail.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// The mail field only has to be non-empty; its format is not checked here.
				if (s.toString().isEmpty()) {
					isInputMailAddress = false;
				} else {
					isInputMailAddress = true;
				}
				if(isInputMailAddress && isInputPassword) {
                    header.setTextRightEnabled(true);
				}else{
                    header.setTextRightEnabled(false);
				}
			    }
		});
        
        pass.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// The password enables saving at 5 or more characters: "abcd" keeps the button
				// disabled, while "abcde" enables it if the mail is also filled.
				if (s.toString().length()<5) {
					isInputPassword = false;
				} else {
					isInputPassword = true;
				}
				if(isInputMailAddress && isInputPassword) {
                    header.setTextRightEnabled(true);
				}else{
                    header.setTextRightEnabled(false);
				}
			    }
		});
        
        header.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mailAddress = mail.getText().toString();
                password = pass.getText().toString();
                // A positive charged-dias balance routes through the confirmation dialog. A
                // balance of zero or less posts right away.
                if(loveInfoManager.getPossessionDiasCharge() > 0)
                 {
                    handingOverPointCheckDialog = new HandingOverPointCheckDialogFragment();
                    handingOverPointCheckDialog.setPram(mailAddress,password);
                    handingOverPointCheckDialog.show(activity.getSupportFragmentManager(),"dialog");
               }else {
                   handingOverPost(mailAddress,password);
               }
            }
       });
        
        memberChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity,SettingExecHandingOverActivity.class));
                activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
                // Drops the dialog reference when leaving for the member-change screen.
                handingOverPointCheckDialog = null;
            }
    });
        
        
    }

    @Override
    protected void onPreUnbindingView() {
        memberChangeLayout.setOnClickListener(null);
        header.unbind();
        handingOverPointCheckDialog = null;
    }
    
    /**
     * Only hides the indicator. The handover request is not cancelled here.
     */
    public void onPause() {
        progressManager.hide();
    }
    
    /**
     * Takes the credentials as parameters instead of reading the text fields, so it posts whatever
     * values the caller captured.
     */
    public void handingOverPost(final String mailAddress, final String password) {
        fetch = appInfoStore.fetch();
        
        RegistHandingOverRequest registhandingoverrequest = new RegistHandingOverRequest();
        registhandingoverrequest.setKey("YOUR_API_KEY");
        // The app id and member id are added only when app info is stored; otherwise the request
        // carries just the key, mail, password and date.
        if(appInfoStore.fetch()!=null) {
            registhandingoverrequest.setAppId(fetch.getAppId());
            registhandingoverrequest.setMemberId(fetch.getMemberInfo().getMemberId());
        }

        registhandingoverrequest.setMail(mailAddress);
        registhandingoverrequest.setPassword(password);
        registhandingoverrequest.setbDate(new YMDDateTime(new DateTime()));
        
        progressManager.show();
        
        // The returned subscription is not kept, so this request runs to completion whether or not
        // the view is unbound.
        handoverApis.registHandingOver(registhandingoverrequest)
            .observeOn(AndroidSchedulers.mainThread())
            
            .doOnTerminate(new Action0() {
                @Override
                public void call() {
                    // Runs after success or error, pairing with the show() call before the
                    // request.
                    progressManager.hide();
                }
            })
            
            .subscribe(new Action1<RegistHandingOverResult>() {
                
                @Override
                public void call(RegistHandingOverResult result) {
                    loveInfoManager.updateLoveInfo(result.getLoveInfo());
                    timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
                    // The credentials are written locally only after the server accepts the
                    // registration.
                    HandingOverPreferences handingOverPreferences = new HandingOverPreferences(activity);
                    handingOverPreferences.setEmail(mailAddress);
                    handingOverPreferences.setPass(password);
                    Toast.makeText(activity,activity.getString(R.string.toast_save_ok),Toast.LENGTH_LONG).show();
                 }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    commonErrorHandler.handle(throwable);    
                }
            });
    }
}
