/*
 * Shows a sliding side menu next to a pull-to-refresh list of campus information, one InfoType at
 * a time. onCreate inflates two layouts: leftView holds the menu and the horizontal scroll view,
 * and app holds the title bar and the list. It wires both, then places app in the scroll view
 * beside a transparent spacer. refreshList(type, title) first shows the reply cached for that
 * type, then starts a network refresh. getLatestInfo replaces the list and caches the raw reply,
 * and getMoreInfo appends older items by id range. Both callbacks drop a reply when currentType
 * has changed since the request began.
 */
package com.fenlero.hifcampus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlero.hifcampus.HifcampusApplication;
import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.adapter.MyAdapter;
import com.fenlero.hifcampus.config.CampusConfig;
import com.fenlero.hifcampus.datamodel.InfoResult;
import com.fenlero.hifcampus.datamodel.InfoType;
import com.fenlero.hifcampus.dataparser.ActivityParser;
import com.fenlero.hifcampus.dataparser.BuyParser;
import com.fenlero.hifcampus.dataparser.InfoParser;
import com.fenlero.hifcampus.dataparser.JobParser;
import com.fenlero.hifcampus.dataparser.LectureParser;
import com.fenlero.hifcampus.dataparser.NewsParser;
import com.fenlero.hifcampus.dataparser.PartJobParser;
import com.fenlero.hifcampus.dataparser.QiushiParser;
import com.fenlero.hifcampus.datastorage.SharedPrefAccessor;
import com.fenlero.hifcampus.listener.MainMenuListener;
import com.fenlero.hifcampus.listener.UserListener;
import com.fenlero.hifcampus.util.NetworkUtils;
import com.fenlero.hifcampus.view.MyHorizontalScrollView;
import com.fenlero.hifcampus.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.update.UmengUpdateAgent;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MainActivity extends BaseActivity {

	/**
	 * Title bar text, set each time refreshList(type, title) switches the shown type.
	 */
	public TextView tvMainTitle;
	ImageView btnSlide;
	ImageView btnUser;
	Button main_tools;
	View app;
	View menu;
	View leftView;
	UMSocialService controller;

	MyAdapter adapter;
	ArrayList<Map<String, Object>> listItems;
	private PullToRefreshListView listView;

	private boolean mIsLoading = false;

	/**
	 * One HTTP client shared by getLatestInfo and getMoreInfo.
	 */
	private FinalHttp fh = new FinalHttp();

	/**
	 * The type whose items are in listItems. Each request copies it, so a reply that arrives after
	 * the user switches type is ignored.
	 */
	private InfoType currentType = InfoType.ALL;
	/**
	 * Request code matched in onActivityResult to refresh the user panel after login.
	 */
	private static final int REQUEST_LOGIN = 0;

	private ClickListenerForScrolling clickListenerForScrolling;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// switch layout
		LayoutInflater inflater = LayoutInflater.from(this);
		// Both layouts are inflated before any init method runs, because initMainView reads views
		// from app and initScrollView moves app into leftView's scroll view.
		leftView = inflater.inflate(R.layout.main, null);
		app = inflater.inflate(R.layout.main_app, null);
		setContentView(leftView);

		// The order matters: initScrollView uses btnSlide, which initMainView sets. initListView's
		// first refreshList writes to tvMainTitle.
		initMainView();
		initLeftView();
		initScrollView();
		initUmeng();
		// false shows the campus dialog only when no campus has been stored yet. It comes before
		// initListView, whose first load asks for the stored campus.
		chooseCampus(false);
		initListView();

	}

	/**
	 * Takes the share text from the online config parameter "share_string". It also starts the
	 * update check, refreshes online config and turns on status-bar notices for new feedback
	 * replies.
	 */
	private void initUmeng() {

		// umeng online config
		controller = UMServiceFactory.getUMSocialService("hifcampus",
				RequestType.SOCIAL);
		controller.setShareContent(MobclickAgent.getConfigParams(this,
				"share_string"));
		UmengUpdateAgent.update(this);
		MobclickAgent.updateOnlineConfig(this);
		UMFeedbackService.enableNewReplyNotification(this,
				NotificationType.NotificationBar);

	}

	/**
	 * Index 0 is a transparent spacer over the menu and index 1 is the app screen. Passing 1 makes
	 * the view start scrolled to the app, so the menu is hidden at launch.
	 */
	private void initScrollView() {

		MyHorizontalScrollView scrollView = (MyHorizontalScrollView) leftView
				.findViewById(R.id.myScrollView);

		View textView = new TextView(this);
		textView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		View[] children = new View[] { textView, app };

		// Scroll to app (view[1]) when layout finished.
		int scrollToViewIdx = 1;
		scrollView.initViews(
				children,
				scrollToViewIdx,
				new SizeCallbackForMenu(btnSlide));

		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,
				findViewById(R.id.menu)));

	}

	/**
	 * Toggles the menu by scrolling to x = 0 (spacer in view, so the menu behind it shows) or to x
	 * = menuWidth (app in view). menuOut records which of the two this listener last chose.
	 */
	class ClickListenerForScrolling implements View.OnClickListener {
		HorizontalScrollView scrollView;
		View menu;
		/**
		 * Menu must NOT be out/shown to start with.
		 */
		boolean menuOut = false;

		public ClickListenerForScrolling(HorizontalScrollView scrollView,
				View menu) {
			super();
			this.scrollView = scrollView;
			this.menu = menu;
		}

		@Override
		public void onClick(View v) {
			// The width is read at click time, so it reflects the measured layout rather than the
			// size at construction.
			int menuWidth = menu.getMeasuredWidth();

			// Ensure menu is visible
			menu.setVisibility(View.VISIBLE);

			if (!menuOut) {
				// Scroll to 0 to reveal menu
				int left = 0;
				scrollView.smoothScrollTo(left, 0);
			} else {
				// Scroll to menuWidth so menu isn't on screen.
				int left = menuWidth;
				scrollView.smoothScrollTo(left, 0);
			}
			menuOut = !menuOut;
		}
	}

	/**
	 * Gives the scroll view each child's size. The spacer is made narrower than the screen by the
	 * slide button's width, so a strip of the app with the button stays visible while the menu is
	 * open. Example: w = 480 and btnWidth = 60 give a spacer width of 420, while the app keeps
	 * 480.
	 */
	class SizeCallbackForMenu implements MyHorizontalScrollView.SizeCallback {
		int btnWidth;
		View btnSlide;

		public SizeCallbackForMenu(View btnSlide) {
			super();
			this.btnSlide = btnSlide;
		}

		@Override
		public void onGlobalLayout() {
			// Records the button width after layout, so getViewSize can subtract it. Until then
			// btnWidth is 0 and the spacer is full width.
			btnWidth = btnSlide.getMeasuredWidth();
		}

		@Override
		public void getViewSize(int idx, int w, int h, int[] dims) {
			dims[0] = w;
			dims[1] = h;
			final int menuIdx = 0;
			if (idx == menuIdx) {
				dims[0] = w - btnWidth;
			}
		}

	}

	private void initMainView() {
		tvMainTitle = (TextView) app.findViewById(R.id.tvMainTitle);
		btnSlide = (ImageView) app.findViewById(R.id.btnSlide);

		// The main menu listener gets the tab bar view so it can act on it.
		app.findViewById(R.id.mainMenu).setOnClickListener(
				new MainMenuListener(this, app.findViewById(R.id.tabBar)));

		app.findViewById(R.id.main_tools).setOnClickListener(new ToolsListener());

	}

	/**
	 * Wires the side menu entries: tools, campus choice, about, share invite, user name, the "hi"
	 * list and login.
	 */
	private void initLeftView() {

		leftView.findViewById(R.id.tools).setOnClickListener(
				new ToolsListener());

		leftView.findViewById(R.id.school).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseCampus(true);
					}
				});

		leftView.findViewById(R.id.about).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								AboutActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.in_push_up, R.anim.out_fade);
					}
				});

		leftView.findViewById(R.id.invite).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				System.out.println("invite");
				controller.openShare(MainActivity.this, false);
			}
		});

		leftView.findViewById(R.id.userName).setOnClickListener(
				new UserListener(MainActivity.this));

		leftView.findViewById(R.id.hi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// This entry sits in the open menu, so the toggle click slides the menu closed
				// before the list reloads.
				btnSlide.performClick();
				// Keeps the current type but resets the title to the "hi" string and reloads from
				// cache and network.
				refreshList(currentType, getResources().getString(R.string.hi));
			}
		});

		leftView.findViewById(R.id.user_nologin).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// onActivityResult refreshes the user panel when this returns.
						startActivityForResult(new Intent(
								getApplicationContext(), LoginActivity.class), REQUEST_LOGIN);
						overridePendingTransition(R.anim.in_push_up,R.anim.out_fade);
					}
				});

	}

	/**
	 * Stored campus ids are 1-based and dialog indices 0-based, so the checked item is campus_id -
	 * 1 and a selection stores which + 1. Example: stored 3 checks item 2, and tapping item 0
	 * stores 1.
	 */
	private void chooseCampus(Boolean force) {
		int campus_id = SharedPrefAccessor.getCampus(getApplicationContext());

		// With no stored campus (-1), campus_id becomes 0, so the checked index is -1 and no item
		// is checked. Campus 1 is saved as a default, and the dialog is forced open.
		if (campus_id == -1) {
			campus_id = 0;
			SharedPrefAccessor.setCampus(getApplicationContext(), 1);
			force = true;
		}

		if (force) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getResources().getString(
					R.string.reg_sel_school));
			builder.setSingleChoiceItems(R.array.campus_id, campus_id - 1,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							System.out.println(which);
							SharedPrefAccessor.setCampus(getApplicationContext(),
									which + 1);
							dialog.dismiss();
						}
					});
			// The dialog does not block. Loading continues with the stored or default campus until
			// the user picks one.
			builder.create().show();

		}
	}

	/**
	 * Builds the list, its adapter and the refresh and load-more hooks, then shows the first data.
	 * listItems is the same object the adapter holds, so later changes only need
	 * notifyDataSetChanged.
	 */
	private void initListView() {
		listView = (PullToRefreshListView) app.findViewById(R.id.list);

		// Load-more stays off for the initial ALL type. refreshList(InfoResult, Boolean) turns it
		// on for every other type.
		listView.setPullLoadEnable(false);

		listView.setLastUpdated(SharedPrefAccessor
				.getLatestUpdateTime(MainActivity.this));

		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getLatestInfo();
			}

			@Override
			public void onLoadMore() {
				System.out.println("load more");
				getMoreInfo();

			}

		});

		listItems = new ArrayList<Map<String, Object>>();
		adapter = new MyAdapter(MainActivity.this, listItems);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(myOnItemClickListener);
		// Shows cached items for the current type at once, then asks the list to refresh from the
		// network.
		refreshList(currentType, getResources().getString(R.string.hi));
		refreshUser();

	}

	/**
	 * Opens InfoViewActivity for the tapped row. List positions are one higher than indexes in
	 * listItems: position 1 reads listItems[0].
	 */
	AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
		// 重写事件响应函数
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			if (listItems != null) {
				Map<String, Object> item = null;
				// A position with no matching item shows a toast and reloads the current type
				// instead of opening anything.
				try {
					item = listItems.get(position - 1);
				} catch (Exception e) {
					Toast.makeText(
							getApplicationContext(),
							"发生错误,正在重试..如仍发生此错误,请至\"关于\"反馈",
							Toast.LENGTH_SHORT).show();
					refreshList(currentType,
							getResources().getString(R.string.hi));
					return;

				}
				// Each item carries its own type number (1–7), so items in the mixed ALL list open
				// with the extras for their own kind. Any other number opens the view with only
				// type_n set.
				int type_s = (Integer) item.get("type");

				Intent intent = new Intent(MainActivity.this,
						InfoViewActivity.class);
				intent.putExtra("type_n", type_s);

				switch (type_s) {
				case 1:
					intent.putExtra("type", "news");
					intent.putExtra("title", item.get("title").toString());
					intent.putExtra("create_time", item.get("create_time")
							.toString());
					intent.putExtra("content", item.get("content").toString());
					break;
				case 2:
					intent.putExtra("type", "job");
					intent.putExtra("title", item.get("title").toString());
					intent.putExtra("create_time", item.get("create_time")
							.toString());
					intent.putExtra("content", item.get("content").toString());
					break;
				case 3:
					intent.putExtra("type", "lecture");
					intent.putExtra("title", item.get("title").toString());
					intent.putExtra("create_time", item.get("create_time")
							.toString());
					intent.putExtra("content", item.get("content").toString());
					intent.putExtra("organizer", item.get("organizer")
							.toString());
					intent.putExtra("location", item.get("location").toString());
					intent.putExtra("lec_time", item.get("time_short")
							.toString());
					break;
				case 4:
					intent.putExtra("type", "partjob");
					intent.putExtra("title", item.get("title").toString());
					intent.putExtra("create_time", item.get("create_time")
							.toString());
					intent.putExtra("content", item.get("content").toString());
					intent.putExtra("start_time", item.get("start_time")
							.toString());
					intent.putExtra("end_time", item.get("end_time").toString());
					break;
				case 5:
					System.out.println("content:"
							+ item.get("content").toString());
					intent.putExtra("type", "activity");
					intent.putExtra("title", item.get("title").toString());
					intent.putExtra("create_time", item.get("create_time")
							.toString());
					intent.putExtra("content", item.get("content").toString());
					intent.putExtra("start_time", item.get("start_time")
							.toString());
					intent.putExtra("end_time", item.get("end_time").toString());
					break;
				case 6:
					intent.putExtra("type", "qiushi");
					intent.putExtra("title", item.get("title").toString());
					intent.putExtra("create_time", item.get("create_time")
							.toString());
					intent.putExtra("content", item.get("content").toString());
					break;
				case 7:
					intent.putExtra("type", "buy");
					intent.putExtra("title", item.get("title").toString());
					intent.putExtra("price", item.get("price").toString());
					intent.putExtra("img_url", item.get("img_url").toString());
					intent.putExtra("create_time", item.get("create_time")
							.toString());
					intent.putExtra("content", item.get("content").toString());
					break;
				}

				startActivity(intent);
				overridePendingTransition(R.anim.in_scale, R.anim.out_fade);
			}
		}
	};

	/**
	 * currentType is set first, because the cached reply is parsed for it and the following
	 * request copies it. The cache is shown with fresh = true, which replaces whatever type was
	 * listed before.
	 */
	public void refreshList(InfoType type, String title) {
		currentType = type;
		tvMainTitle.setText(title);
		InfoResult infoResult = InfoParser.parseResult(SharedPrefAccessor
				.getLastInfo(getApplicationContext(), currentType));
		refreshList(infoResult, true);
		listView.prepareForRefresh();
		listView.onRefresh();
	}

	/**
	 * Appends older items of the current type. The request asks for the 11 ids below the last
	 * listed id. Example: last id 50 sends START_ID 39 and END_ID 49. An empty list shows the
	 * no-data toast and sends nothing.
	 */
	private void getMoreInfo() {
		// 取得可用的网络，如果没有可用网络
		if (!NetworkUtils.isNetworkAvailable(MainActivity.this)) {
			makeErrorToast(CampusConfig.NETWORK_NOT_AVAILABLE_CODE);
			listView.stopRefresh();
			listView.stopLoadMore();
			return;
		} else {
			if (listItems == null || listItems.isEmpty()) {
				makeErrorToast(CampusConfig.ERROR_NO_DATA);
				listView.stopLoadMore();
				return;
			}
			int last_id = Integer
					.valueOf(listItems.get(listItems.size() - 1).get("id")
							.toString());
			System.out.println(listItems.get(listItems.size() - 1).get("id")
					.toString());

			System.out
					.println(currentType.getUrl()
							+ "&CAMPUS_ID="
							+ SharedPrefAccessor
									.getCampus(getApplicationContext())
							+ "&START_ID=" + (last_id - 11) + "&END_ID="
							+ (last_id - 1));

			AjaxParams params = new AjaxParams();
			params.put("CAMPUS_ID", String.valueOf(SharedPrefAccessor
					.getCampus(getApplicationContext())));
			params.put("START_ID", String.valueOf(last_id - 11));
			params.put("END_ID", String.valueOf(last_id - 1));
			// Captured so the callbacks can tell whether the user switched types while the request
			// was pending.
			final InfoType requestType = currentType;
			fh.post(currentType.getUrl(), params, new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					mIsLoading = true;
				}

				@Override
				public void onSuccess(String t) {
					System.out.println(t);
					// A reply is dropped if the type changed after this request started, so results
					// of one type never land in another type's list.
					if (requestType == currentType) {
						InfoResult infoResult = InfoParser.parseResult(t);
						makeErrorToast(infoResult.getStatus());
						// fresh = false appends to the list. This reply is not written to the
						// cache, so the cache holds only the latest page.
						refreshList(infoResult, false);
						SharedPrefAccessor.setLatestUpdateTime(
								MainActivity.this, System.currentTimeMillis());
						listView.stopLoadMore();
						mIsLoading = false;
					}
				}

				@Override
				public void onFailure(Throwable t) {
					if (requestType == currentType) {
						makeFailureToast(t);
						listView.stopLoadMore();
						mIsLoading = false;
					}
				}

			});
		}
	}

	/**
	 * Fetches the newest items for the stored campus and current type. A reply for the
	 * still-current type replaces the list, stamps the update time and becomes that type's cache.
	 */
	private void getLatestInfo() {
		// 取得可用的网络，如果没有可用网络
		if (!NetworkUtils.isNetworkAvailable(MainActivity.this)) {
			makeErrorToast(CampusConfig.NETWORK_NOT_AVAILABLE_CODE);
			System.out.println("no net");
			// Both refresh and load-more indicators are stopped, since either may be running when
			// the network is gone.
			listView.onRefreshComplete();
			listView.stopLoadMore();
			return;
		} else {
			AjaxParams params = new AjaxParams();
			params.put("CAMPUS_ID", String.valueOf(SharedPrefAccessor
					.getCampus(getApplicationContext())));
			final InfoType requestType = currentType;
			fh.post(currentType.getUrl(), params, new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					mIsLoading = true;
				}

				@Override
				public void onSuccess(String t) {
					if (requestType == currentType) {
						InfoResult infoResult = InfoParser.parseResult(t);
						makeErrorToast(infoResult.getStatus());
						refreshList(infoResult, true);

						// The time is saved before it is read back, so the list header shows this
						// refresh's time.
						SharedPrefAccessor.setLatestUpdateTime(
								MainActivity.this, System.currentTimeMillis());
						listView.onRefreshComplete(SharedPrefAccessor
								.getLatestUpdateTime(MainActivity.this));
						// refreshList(type, title) parses this raw string the next time this type
						// is chosen.
						SharedPrefAccessor.setLastInfo(getApplicationContext(),
								currentType, t);
						mIsLoading = false;
					}
				}

				@Override
				public void onFailure(Throwable t) {
					if (requestType == currentType) {
						makeFailureToast(t);
						listView.onRefreshComplete();
						mIsLoading = false;
					}
				}
			});
		}
	}

	/**
	 * fresh = true clears the list first; false appends. currentType.getType() picks the parser:
	 * type 0 reads the mixed info, and types 1–7 read getInfoList(). Any other type adds nothing.
	 */
	private void refreshList(InfoResult infoResult, Boolean fresh) {
		if (fresh) {
			listItems.clear();
		}

		try {

			switch (currentType.getType()) {
			case 0:
				listItems.addAll(InfoParser.parseAll(getApplicationContext(),
						infoResult.getInfo()));
				break;
			case 1:
				listItems.addAll(NewsParser.parseNewsList(
						getApplicationContext(), infoResult.getInfoList()));
				break;
			case 2:
				listItems.addAll(JobParser.parseJobList(getApplicationContext(),
						infoResult.getInfoList()));
				break;
			case 3:
				listItems.addAll(LectureParser.parseLectureList(
						getApplicationContext(), infoResult.getInfoList()));
				break;
			case 4:
				listItems.addAll(PartJobParser.parsePartJobList(
						getApplicationContext(), infoResult.getInfoList()));
				break;
			case 5:
				listItems.addAll(ActivityParser.parseActivityList(
						getApplicationContext(), infoResult.getInfoList()));
				break;
			case 6:
				listItems.addAll(QiushiParser.parseQiushiList(
						getApplicationContext(), infoResult.getInfoList()));
				break;
			case 7:
				listItems.addAll(BuyParser.parseBuyList(getApplicationContext(),
						infoResult.getInfoList()));
				break;
			}
			// Load-more is offered only for a single type, never for ALL.
			if (currentType == InfoType.ALL)
				listView.setPullLoadEnable(false);
			else
				listView.setPullLoadEnable(true);

		} catch (Exception e) {
			// The list may already be cleared, so the adapter is told in either case.
			e.printStackTrace();
		}
		// Runs after the catch too, so the view always matches listItems, even when a parser
		// failed partway.
		adapter.notifyDataSetChanged();

	}

	/**
	 * After login, only result code 1 updates the user panel. Other codes, and other request
	 * codes, do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_LOGIN:
			if (resultCode == 1) {
				refreshUser();
			}
			break;
		}
	}

	/**
	 * Shows the login prompt when the application has no current user. Otherwise it shows the
	 * logged-in layout with that user's nickname.
	 */
	public void refreshUser() {

		HifcampusApplication app = (HifcampusApplication) getApplication();
		if (app.getCurrentUser() == null) {
			System.out.println("no login");
			findViewById(R.id.user_nologin).setVisibility(View.VISIBLE);
			findViewById(R.id.user_login_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.user_nologin).setVisibility(View.GONE);
			findViewById(R.id.user_login_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.userName))
					.setText(app.getCurrentUser().nickname);
		}

	}

	/**
	 * Only these codes show a toast; any other status, including success, shows nothing.
	 */
	private void makeErrorToast(int status) {
		// Called with a parsed reply's status as well as with local codes, such as no network or
		// no data.
		switch (status) {
		case CampusConfig.ERROR_CONNECT_TIMEOUT:
			Toast.makeText(MainActivity.this, R.string.error_connectTimeout,
					Toast.LENGTH_SHORT).show();
			break;
		case CampusConfig.ERROR_CANNOT_CONNECT_TO_SERVER:
			Toast.makeText(MainActivity.this,
					R.string.error_can_not_connect_to_server,
					Toast.LENGTH_SHORT).show();
			break;

		case CampusConfig.NETWORK_NOT_AVAILABLE_CODE:
			Toast.makeText(MainActivity.this, R.string.no_available_network_hint,
					Toast.LENGTH_SHORT).show();
			break;

		case CampusConfig.ERROR_SERVER_ERROR:
			Toast.makeText(MainActivity.this, R.string.error_server,
					Toast.LENGTH_SHORT).show();
			break;

		case CampusConfig.ERROR_NO_DATA:
			Toast.makeText(MainActivity.this, R.string.error_no_data,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * A request that timed out shows the timeout toast, and any other failed request the
	 * can't-connect one.
	 */
	private void makeFailureToast(Throwable t) {
		// Maps an HTTP failure to one of two toasts. Only a SocketTimeoutException counts as a
		// timeout.
		makeErrorToast(t instanceof SocketTimeoutException
				? CampusConfig.ERROR_CONNECT_TIMEOUT
				: CampusConfig.ERROR_CANNOT_CONNECT_TO_SERVER);
	}

	/**
	 * Lets code outside this class read which type is shown.
	 */
	public InfoType getCurrentType() {
		return currentType;
	}

	/**
	 * Used by both the title bar tools button and the side menu tools entry. Both open
	 * ToolListActivity.
	 */
	private class ToolsListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(MainActivity.this,
					ToolListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}

	}

	/**
	 * Time of the last back press that showed the tip. Starting at 0 means the first press always
	 * shows it.
	 */
	private long exitTime = 0;

	/**
	 * Back is always consumed here. A second press within 2000 ms finishes the activity; a later
	 * press shows the tip again and restarts the window. Example: presses at t and t + 1500 exit,
	 * but t and t + 2500 only show the tip twice.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(),
						R.string.press_back_tip, Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {

				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
