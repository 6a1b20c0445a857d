/*
 * Displays one item in a WebView. The content source is picked first from the Intent's push,
 * gallery or topic extras, and otherwise from the static newsItem, packageItem or noticeItem set
 * by the launching screen. onCreate resets its state, reads the first source flag present, then
 * builds the title and HTML for that source. The SMS order button shows only for a package item,
 * and its confirmation dialog hands the action to SmsConfirmListener. Opening from a push also
 * cancels that push's notification.
 */
package com.prisano.qbicycle.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.model.ComboItem;
import com.prisano.qbicycle.mobile.model.MobileItem;
import com.prisano.qbicycle.mobile.model.Route;
import com.umeng.analytics.MobclickAgent;

public class SheQuNewsDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Extra keys for a push message: a boolean flag, the HTML body and the notification id to
	 * cancel.
	 */
	public static final String	EXTRA_FROM_PUSH		= "FromPush";
	public static final String	EXTRA_PUSH_CONTENT	= "PushContent";
	public static final String	EXTRA_PUSH_NOTIFY_ID	= "PushNotifyId";
	
	/**
	 * Extra keys for a gallery item: the flag, its body (an http: URL or HTML) and its title.
	 */
	public static final String	EXTRA_FROM_GALLERY		= "FromGallery";
	public static final String	EXTRA_GALLERY_CONTENT	= "GalleryContent";
	public static final String	EXTRA_GALLERY_TITLE	= "GalleryTitle";
	
	/**
	 * Extra keys for a topic item: the flag, title, time text and body (an http: URL or HTML).
	 */
	public static final String	EXTRA_FROM_TOPIC		= "FromTopic";
	public static final String	EXTRA_TOPIC_TITLE	= "TopicTitle";
	public static final String	EXTRA_TOPIC_TIME	= "TopicTime";
	public static final String	EXTRA_TOPIC_CONTENT	= "TopicContent";

	private TextView titleText;
	private WebView contentView;
	private Button smsButton;

	private View backButton;
	
	/**
	 * Static items are used only when no source extra applies. They are checked in the order
	 * newsItem, packageItem, noticeItem, so a launcher must null the ones it doesn't mean, as the
	 * news list does.
	 */
	public static MobileItem newsItem = null;
	public static ComboItem packageItem = null;
	public static Route noticeItem = null;
	
	private boolean fromPush = false;
	private String pushContent = "";
	private int pushNotifyId = 0;
	
	private boolean fromGallery = false;
	private String galleryContent = "";
	private String galleryTitle = "";
	
	private boolean fromTopic = false;
	private String topicTitle = "";
	private String topicTime = "";
	private String topicContent = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shequnews_detail);
		this.titleText = (TextView) this.findViewById(R.id.txt_titile);
		this.contentView = (WebView) this.findViewById(R.id.txt_content);
		this.smsButton = (Button) this.findViewById(R.id.btn_sms);
		this.smsButton.setOnClickListener(this);
		this.backButton = this.findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);
		
		// Content defaults are empty strings, not null, so the trim, length and concatenation
		// below always have a string to work on.
		this.fromPush = false;
		this.pushContent = "";
		this.pushNotifyId = 0;
		
		this.fromGallery = false;
		this.galleryContent = "";
		this.galleryTitle = "";
		
		this.fromTopic = false;
		this.topicTitle = "";
		this.topicTime = "";
		this.topicContent = "";
		
			Intent intent = this.getIntent();
		if (intent != null) {
			// Only the first flag key present is looked at. An intent carrying FromPush=false and
			// also FromGallery shows neither, and falls through to the static items.
			if (intent.hasExtra(EXTRA_FROM_PUSH)) {
				this.fromPush = intent.getBooleanExtra(EXTRA_FROM_PUSH, false);
				if (this.fromPush) {
					if (intent.hasExtra(EXTRA_PUSH_CONTENT)) {
						this.pushContent = intent.getStringExtra(EXTRA_PUSH_CONTENT);
						// getStringExtra can yield null for a present key, so null becomes ""
						// before trimming.
						if (this.pushContent == null) {
							this.pushContent = "";
						}
						this.pushContent = this.pushContent.trim();
					}
					
					if (intent.hasExtra(EXTRA_PUSH_NOTIFY_ID)) {
						this.pushNotifyId = intent.getIntExtra(EXTRA_PUSH_NOTIFY_ID, 0);
						// Negative ids are clamped to 0, which cancelPushNotification treats as
						// "nothing to cancel".
						if (this.pushNotifyId < 0) {
							this.pushNotifyId = 0;
						}
					}
				}
				
			} else if (intent.hasExtra(EXTRA_FROM_GALLERY)) {
				this.fromGallery = intent.getBooleanExtra(EXTRA_FROM_GALLERY, false);
				if (this.fromGallery) {
					if (intent.hasExtra(EXTRA_GALLERY_CONTENT)) {
						this.galleryContent = intent.getStringExtra(EXTRA_GALLERY_CONTENT);
						if (this.galleryContent == null) {
							this.galleryContent = "";
						}
						this.galleryContent = this.galleryContent.trim();
					}
					
					if (intent.hasExtra(EXTRA_GALLERY_TITLE)) {
						this.galleryTitle = intent.getStringExtra(EXTRA_GALLERY_TITLE);
						if (this.galleryTitle == null) {
							this.galleryTitle = "";
						}
						this.galleryTitle = this.galleryTitle.trim();
					}					
				}
			} else if (intent.hasExtra(EXTRA_FROM_TOPIC)) {
				this.fromTopic = intent.getBooleanExtra(EXTRA_FROM_TOPIC, false);
				if (this.fromTopic) {
					if (intent.hasExtra(EXTRA_TOPIC_TITLE)) {
						this.topicTitle = intent.getStringExtra(EXTRA_TOPIC_TITLE);
						if (this.topicTitle == null) {
							this.topicTitle = "";
						}
						this.topicTitle = this.topicTitle.trim();
					}
					
					if (intent.hasExtra(EXTRA_TOPIC_TIME)) {
						this.topicTime = intent.getStringExtra(EXTRA_TOPIC_TIME);
						if (this.topicTime == null) {
							this.topicTime = "";
						}
						this.topicTime = this.topicTime.trim();
					}
					
					if (intent.hasExtra(EXTRA_TOPIC_CONTENT)) {
						this.topicContent = intent.getStringExtra(EXTRA_TOPIC_CONTENT);
						if (this.topicContent == null) {
							this.topicContent = "";
						}
						this.topicContent = this.topicContent.trim();
					}				
				}
				
			}
		}
		
		// The branches follow the same precedence as above: push, gallery, topic, then the static
		// items.
		if (this.fromPush) {
			this.smsButton.setVisibility(View.GONE);
			this.titleText.setText("通知消息");
			this.contentView.getSettings().setDefaultTextEncodingName("utf-8");		
			this.contentView.getSettings().setJavaScriptEnabled(true); 
			this.contentView.setWebViewClient(new WebViewClient());
			
			// The push text is placed unescaped inside the body, so any markup in it is rendered
			// as HTML.
			String data="<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
					"<title></title>\r\n</head>\r\n<body>\r\n" + 
					this.pushContent + 
					"\r\n</body>\r\n</html>";
			// A null base URL means relative links in the markup have no page to resolve against.
			this.contentView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			
			// Runs after loading and still checks fromPush and the id itself.
			this.cancelPushNotification();
			
		} else if (this.fromGallery) {
			this.smsButton.setVisibility(View.GONE);
			this.titleText.setText("精彩推荐");
			
			boolean isUrl = false;
			if (this.galleryContent.length() > 5 && this.galleryContent.substring(0, 5).equalsIgnoreCase("http:")) {
				isUrl = true;
			}
			
			if (isUrl) {
				this.contentView.getSettings().setDefaultTextEncodingName("utf-8");		
				this.contentView.getSettings().setJavaScriptEnabled(true); 
				this.contentView.setWebViewClient(new WebViewClient());
				this.contentView.loadUrl(this.galleryContent);
			} else {
				this.contentView.getSettings().setDefaultTextEncodingName("utf-8");		
				this.contentView.getSettings().setJavaScriptEnabled(true); 
				this.contentView.setWebViewClient(new WebViewClient());
				
				// The composed page has a centred black title, an empty grey line, a rule and then
				// the body.
				String data="<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
						"<title></title>\r\n</head>\r\n<body>\r\n" + 
						"<div align=\"center\" style=\"color:#000000;font-size:24px;\">" +
						this.galleryTitle + "</div>" +
						"<div align=\"center\" style=\"color:#909090;font-size:14px;\"></div><hr>" +
						this.galleryContent + 
						"\r\n</body>\r\n</html>";
				this.contentView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			}
		} else if (this.fromTopic) {
			this.smsButton.setVisibility(View.GONE);
			this.titleText.setText("营业厅活动");
			
			boolean isUrl = false;
			// The same http: test as the gallery branch, applied to the topic body.
			if (this.topicContent.length() > 5 && this.topicContent.substring(0, 5).equalsIgnoreCase("http:")) {
				isUrl = true;
			}
			
			if (isUrl) {
				this.contentView.getSettings().setDefaultTextEncodingName("utf-8");		
				this.contentView.getSettings().setJavaScriptEnabled(true); 
				this.contentView.setWebViewClient(new WebViewClient());
				this.contentView.loadUrl(this.topicContent);
			} else {
				this.contentView.getSettings().setDefaultTextEncodingName("utf-8");		
				this.contentView.getSettings().setJavaScriptEnabled(true); 
				this.contentView.setWebViewClient(new WebViewClient());
				
				// Like the gallery page, but the grey line under the title carries the topic time.
				String data="<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
						"<title></title>\r\n</head>\r\n<body>\r\n" + 
						"<div align=\"center\" style=\"color:#000000;font-size:24px;\">" +
						this.topicTitle + "</div>" +
						"<div align=\"center\" style=\"color:#909090;font-size:14px;\">" +
						this.topicTime +"</div><hr>" +
						this.topicContent + 
						"\r\n</body>\r\n</html>";
				this.contentView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			}	
		} else {
		
			// News items show their description as the whole page body.
			if (this.newsItem != null) {
				this.smsButton.setVisibility(View.GONE);
				this.titleText.setText("社区公告");
				this.contentView.getSettings().setDefaultTextEncodingName("utf-8");		
				this.contentView.getSettings().setJavaScriptEnabled(true); 
				this.contentView.setWebViewClient(new WebViewClient());
				
				String data="<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
						"<title></title>\r\n</head>\r\n<body>\r\n" + 
						this.newsItem.getDescription() + 
						"\r\n</body>\r\n</html>";
				this.contentView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			} else if (this.packageItem != null) {
				// Only this branch makes the SMS order button visible.
				this.smsButton.setVisibility(View.VISIBLE);
				this.titleText.setText("流量套餐");
				this.contentView.getSettings().setDefaultTextEncodingName("utf-8");		
				this.contentView.getSettings().setJavaScriptEnabled(true); 
				this.contentView.setWebViewClient(new WebViewClient());
				
				String data="<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
						"<title></title>\r\n</head>\r\n<body>\r\n" + 
						this.packageItem.getSubtitle() + 
						"\r\n</body>\r\n</html>";
				this.contentView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			} else if (this.noticeItem != null) {
				this.smsButton.setVisibility(View.GONE);
				this.titleText.setText("新闻公告");
				
				// A centred heading from getEnd, a paragraph from getRemark and a rule come first.
				// getDistance is appended after them in the page body below.
				String txt = String.format("<div style=\"text-align:center;\"><h3>%s</h3></div><p>%s</p><hr/><br/>", this.noticeItem.getEnd(), this.noticeItem.getRemark());
				
				this.contentView.getSettings().setDefaultTextEncodingName("utf-8");		
				this.contentView.getSettings().setJavaScriptEnabled(true); 
				this.contentView.setWebViewClient(new WebViewClient());
				
				String data="<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
						"<title></title>\r\n</head>\r\n<body>\r\n" + 
						txt + this.noticeItem.getDistance() + 
						"\r\n</body>\r\n</html>";
				this.contentView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			}
		}
	}

  @Override
  public void onClick(View v) {
    switch(v.getId())    {
         case R.id.btn_back:
        	 this.finish();
        	 break;
         // Ordering asks for confirmation first. Only the positive button runs SmsConfirmListener,
         // and the null negative listener just dismisses the dialog.
         case R.id.btn_sms:
        	 new AlertDialog.Builder(this)                 
        	 .setMessage("您确定要订购该套餐吗？")                                                  
        	 .setIcon(R.drawable.icon).setPositiveButton("确定",new SmsConfirmListener(this)) 
        	 .setNegativeButton("取消", null)
        	 .create().show();    
        	 break;
    }

  }
  

    @Override
    protected void onPause(){
    	super.onPause();
    	MobclickAgent.onPageEnd("SheQuNewsDetailActivity");
    	MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("SheQuNewsDetailActivity");
    	MobclickAgent.onResume(this);
    }
    
    /**
     * Does nothing unless the screen came from a push with a positive id, and skips the call if
     * the system service is unavailable.
     */
    private void cancelPushNotification() {
        if (this.fromPush && this.pushNotifyId > 0) {
        	NotificationManager manager = (NotificationManager) this.getSystemService(Activity.NOTIFICATION_SERVICE);
        	if (manager != null) {
        		manager.cancel(this.pushNotifyId);
        	}
        }
    }
}
