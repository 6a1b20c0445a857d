/*
 * Builds a screen of rows that open other activities, a popup of share choices, and an app version
 * check. onCreateView wires every row to onClick, builds the popup and sends a GetVersions
 * request. onResult compares that answer with the installed versionName and sets the new-version
 * flag. Taps on the version or update row repeat the request, and their answers show a toast or an
 * update dialog. The isFirstCheck flag, shared by onCreateView, onResult and onFinish, keeps the
 * first answer silent.
 */
package com.prisano.qbicycle.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.activity.FeedBackActivity;
import com.prisano.qbicycle.activity.ServiceGuideActivity;
import com.prisano.qbicycle.activity.ShareQQActivity;
import com.prisano.qbicycle.activity.ShareQQWeiboActivity;
import com.prisano.qbicycle.activity.ShareSinaWeiboActivity;
import com.prisano.qbicycle.activity.ShareWeChatActivity;
import com.prisano.qbicycle.activity.ShareWeChatFriendsActivity;
import com.prisano.qbicycle.mobile.SheQuMainActivity;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.mobile.model.Profile;
import com.prisano.qbicycle.net.ResponseParser;
import com.prisano.qbicycle.net.ToastUtil;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

public class MoreFragment extends BaseFragment implements View.OnClickListener, RequestCallback {
	private View mobileView;
	private View feedbackView;
	private View helpView;
	private View shareView;
	private View versionView;
	private View updateView;
	private ImageView newVersionFlag = null;
	/**
	 * Set by the version check that runs on creation. The first onResult or onFinish clears it
	 * without a toast or dialog, so only checks started from versionview or updateview give feedback.
	 */
	private boolean isFirstCheck = false;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
	 * the first press always show it.
	 */
	private long lastBackTime = 0;
	private PopupWindow sharePopup = null;
	private View shareChoiceView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, container, false);
		bindViews(view);
		initSharePopup();
		newVersionFlag.setVisibility(View.INVISIBLE);
		isFirstCheck = true;
		String sUrl = City.buildKey() + "/GetBike.asmx/GetVersions";
		// The empty second argument is the only difference from the request onClick sends, which
		// passes a progress message.
		RequestExecutor.getInstance().get(sUrl, "", this);
		return view;
	}

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MoreFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MoreFragment");
    }

    private void bindViews(View container) {
		mobileView = container.findViewById(R.id.mobileview);
		feedbackView = container.findViewById(R.id.fankuiview);
		helpView = container.findViewById(R.id.helpview);
		shareView = container.findViewById(R.id.shareview);
        versionView = container.findViewById(R.id.versionview);
        updateView = container.findViewById(R.id.updateview);
		newVersionFlag = (ImageView) container.findViewById(R.id.newversionflag);
		mobileView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		shareView.setOnClickListener(this);
        versionView.setOnClickListener(this);
        updateView.setOnClickListener(this);
	}
	
	/**
	 * Inflates the share choice layout, attaches a listener to each choice view that exists, and
	 * wraps the layout in a popup; returns true only when the popup was built.
	 */
	private boolean initSharePopup() {
		boolean ret = false;
		LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		shareChoiceView = inflater.inflate(R.layout.popupview_sharechoice, null);
		if (null != shareChoiceView) {
			{
				final View view = shareChoiceView.findViewById(R.id.share_qqweibo);
				if (null != view) {
					view.setOnClickListener(new MoreQQWeiboClickListener(this));
				}
			}

			{
				final View view = shareChoiceView.findViewById(R.id.share_sinaweibo);
				if (null != view) {
					view.setOnClickListener(new MoreSinaWeiboClickListener(this));
				}
			}
			
			{
				final View view = shareChoiceView.findViewById(R.id.share_wechat);
				if (null != view) {
					view.setOnClickListener(new MoreWeChatClickListener(this));
				}
			}
			
			{
				final View view = shareChoiceView.findViewById(R.id.share_wechatfriends);
				if (null != view) {
					view.setOnClickListener(new MoreWeChatFriendsClickListener(this));
				}
			}
			

			// The width is 300 dp and the height wraps the choices. The true flag makes the popup focusable.
			sharePopup = new PopupWindow(shareChoiceView, dpToPx(this.getActivity(), 300f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			if (null != sharePopup) {
				sharePopup.setFocusable(true);
				// PopupWindow needs a background on older platform versions for outside touches
				// and the back key to dismiss it.
				sharePopup.setBackgroundDrawable(new BitmapDrawable());
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * If the popup is showing, dismisses it; otherwise shows it centred horizontally just below
	 * the share row, so a row whose top is at y 400 with height 120 puts the popup at y 520.
	 */
	public void toggleSharePopup() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			int[] pos = {0, 0};
			shareView.getLocationOnScreen(pos);
			sharePopup.showAtLocation(shareView, Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, pos[1] + shareView.getHeight());
		}
	}
	
	/**
	 * Closes the popup if it is showing, then opens the matching share activity; the other share
	 * methods below follow the same pattern.
	 */
	public void shareQqWeibo() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
		
		startActivity(new Intent(this.getActivity(), ShareQQWeiboActivity.class));
	}

	public void shareQq() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
		
		startActivity(new Intent(this.getActivity(), ShareQQActivity.class));
	}

	public void shareSinaWeibo() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
		
		startActivity(new Intent(this.getActivity(), ShareSinaWeiboActivity.class));
	}
	
	public void shareWeChat() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}

		startActivity(new Intent(this.getActivity(), ShareWeChatActivity.class));
	}
	
	public void shareWeChatFriends() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
		
		startActivity(new Intent(this.getActivity(), ShareWeChatFriendsActivity.class));
	}
	
	/**
	 * Exits only on a second press within 2000 ms: a press at 10000 ms shows the toast and records
	 * 10000, one at 11500 ms finishes the activity and ends the process, one at 12500 ms shows the
	 * toast again.
	 */
	@Override
	public void onBackAction() {
		if ((System.currentTimeMillis() - lastBackTime) > 2000) {
			Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackTime = System.currentTimeMillis();
		} else {
			getActivity().finish();        
			System.exit(0);
		}
	}
	
	@Override
	public void onClick(View v) {
            switch (v.getId()) {
            // Both rows start the same check, and since isFirstCheck is normally false by now, the
            // answer gives a toast or the update dialog. If one is tapped before the creation
            // check answers, whichever answer arrives first is handled silently.
            case R.id.versionview:
            case R.id.updateview:
                final String sUrl = City.buildKey() + "/GetBike.asmx/GetVersions";
                RequestExecutor.getInstance().get(sUrl, "正在检测...", this);
                break;
            case R.id.shareview:
                toggleSharePopup();
                break;
            case R.id.helpview:
                this.startActivity(new Intent(this.getActivity(), ServiceGuideActivity.class));
                break;
            case R.id.mobileview:
                this.startActivity(new Intent(this.getActivity(), SheQuMainActivity.class));
                break;
            case R.id.fankuiview:
                    this.startActivity(new Intent(this.getActivity(), FeedBackActivity.class));
                    break;
            default:
                break;
	            }
	}

	/**
	 * Strips the XML wrapper and every square bracket, including any inside values, then parses
	 * the rest into a Profile.
	 */
	@Override
	public void onResult(String json) {
		String result = json.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
		result = result.replace("<string xmlns=\"http://service.example/\">", "");
		result = result.replace("</string>", "");
		result = result.replace("[", "");
		result = result.replace("]", "");
		result = result.trim();
		Profile userProfile = ResponseParser.parseDataCenter(result);
		if (userProfile != null) {
			try {
				// The profile's nickname field is compared with the installed versionName; any
				// difference, not only a higher version, shows the flag and, outside the first
				// check, the update dialog.
				if (!getVersionName().equals(userProfile.getNickname())) {
					newVersionFlag.setVisibility(View.VISIBLE);
					if (isFirstCheck) {
						isFirstCheck = false;
					} else {
						showUpdateDialog(userProfile);
					}
				} else {
					newVersionFlag.setVisibility(View.INVISIBLE);
					if (isFirstCheck) {
						isFirstCheck = false;
					} else {
						ToastUtil.showToast(getActivity(), "已经是最新版本！");
					}
				}
			} catch (Exception e) {
				if (isFirstCheck) {
					isFirstCheck = false;
				}
				e.printStackTrace();
			}
		} else {
			newVersionFlag.setVisibility(View.INVISIBLE);
			if (isFirstCheck) {
				isFirstCheck = false;
			} else {
				ToastUtil.showToast(getActivity(), "已经是最新版本！");
			}
		}
	}

	/**
	 * Called when a request ends without data; it only ends the silent first check so that later
	 * answers give feedback.
	 */
	@Override
	public void onFinish() {
		if (isFirstCheck) {
			isFirstCheck = false;
		}
	}

    /**
     * The dialog cannot be cancelled by the back key or an outside touch, so only its two buttons
     * close it; the message appends the profile's email field.
     */
    public void showUpdateDialog(final Profile userProfile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("软件升级")
                .setMessage("发现新版本,建议立即更新使用.\n\n" + userProfile.getEmail())
                .setPositiveButton("更新", new MoreUrlDialogListener(this, userProfile))
                .setNegativeButton("取消", new MoreDialogDismissListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }

	private String getVersionName() throws Exception {
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(getActivity()
				.getPackageName(), 0);
		return packageInfo.versionName;
	}
	
	/**根据手机的分辨率从 dp 的单位 转成为 px */
	public static int dpToPx(Context context, float dpValue) {
	    // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 is
	    // 22.5, plus 0.5 gives 23 px.
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dpValue * scale + 0.5f);
	}

	/** 根据手机的分辨率从 px 的单位 转成为 dp */
	public static int pxToDp(Context context, float pxValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (pxValue / scale + 0.5f);
	}
}
