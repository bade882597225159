/*
 * A popup window shown beside a title-bar view that lists action items (an icon and a label each)
 * in a ListView and reports taps to a listener. Callers fill the list through one of the
 * refeashList overloads or through addAction, and each added item marks the list dirty. show()
 * rebuilds the adapter only while the list is dirty, then drops the window down next to the anchor
 * view. A tap first dismisses the window and then hands the tapped item and its index to the
 * listener.
 */
package com.jalrarix.community.tool;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ActionItem;
import com.jalrarix.community.ui.adapter.TitlePopupAdapter;

import java.util.ArrayList;

/**
 * 标题栏顶部弹出窗体类
 * 
 */
public class TitlePopup extends PopupWindow {
	
	//-----------------field----------------//

	protected final int LIST_PADDING = 17;
	/**
	 * Filled by show() with the anchor's screen bounds; mLocation receives getLocationOnScreen
	 * output, x at index 0 and y at index 1.
	 */
	private Rect mRect = new Rect();
	private final int[] mLocation = new int[2];
	@SuppressWarnings("unused")
	private int popupGravity = 0;
	/**
	 * May be null, in which case a tap only closes the popup.
	 */
	private OnItemOnClickListener mItemOnClickListener;
	/**
	 * Display order equals list order, and the index the listener receives is the position in this
	 * list.
	 */
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

	private final String STR_ITEM_FAV = "收藏";
	private final String STR_ITEM_SHARE = "分享";
	private final String STR_ITEM_SERVICE = "找客服";
	private final String STR_ITEM_JUDGE = "评价";

	private Context mContext;
	private int mScreenWidth;
	private int mScreenHeight;
	private ListView mListView;
	/**
	 * Set by addAction and cleanAction and cleared by populateActions; while true, the next show()
	 * builds a new adapter over mActionItems.
	 */
	private boolean mIsDirty;
	float density;// 屏幕密度
	TitlePopupAdapter	titlePopupAdapter;

	// -------------construct------------//
	public TitlePopup(Context context) {
	}

	public TitlePopup(Context context, int width, int height, OnItemOnClickListener onItemOnClickListener) {
		super(context);
		this.mContext = context;
		this.mItemOnClickListener = onItemOnClickListener;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		mScreenWidth = Util.getScreenWidth(mContext);
		mScreenHeight = Util.getScreenHeight(mContext);
		density = Util.getScreenDensity(mContext);

		// 设置宽高
		setWidth(width);
		setHeight(height);

		// PopupWindow needs a non-null background for outside touches to dismiss it, which the
		// outside-touchable setting above relies on.
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(LayoutInflater.from(mContext).inflate(R.layout.title_popup, null));

		// Must run after setContentView, because it looks up title_list inside the inflated
		// content.
		initUI();

	}

	public TitlePopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// ----------private----------//
	private void initUI() {
		mListView = (ListView) getContentView().findViewById(R.id.title_list);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int index, long id) {
				// Dismissing before the callback closes the popup before the listener acts; the
				// index maps straight into mActionItems because the adapter is built over that
				// list.
				dismiss();
				if(mItemOnClickListener != null){
					mItemOnClickListener.onItemClick(mActionItems.get(index), index);
				}
			}
		});
	}
	

	/**
	 * 显示弹出列表
	 */
	public void show(View view) {
		view.getLocationOnScreen(mLocation);
		mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(), mLocation[1] + view.getHeight());
		if (mIsDirty) {
			// If no item was added or cleared since the last show, the existing adapter is reused
			// as is.
			populateActions();
		}
		// An x offset equal to the anchor width moves the popup's left edge to the anchor's right
		// edge, and y offset 0 puts it just below the anchor; an anchor at x=600 with width 80
		// gives a left edge near 680.
		showAsDropDown(view, view.getWidth(), 0);
	}

	/**
	 * 准备Item相关事项
	 */
	private void populateActions() {
		mIsDirty = false;
		// A fresh adapter on each population makes the list show the current contents of
		// mActionItems.
		titlePopupAdapter = new TitlePopupAdapter(mContext, mActionItems);
		mListView.setAdapter(titlePopupAdapter);
	}

	/**
	 * 刷新列表
	 * 
	 * @param isFaved
	 *            是否已收藏
	 */
	public void refeashList(boolean isFaved) {

		if (mActionItems != null) {
			mActionItems.clear();
		}
		// Builds three items in fixed order, so positions are 0 share, 1 favorite or unfavorite, 2
		// report.
		addAction(new ActionItem(R.drawable.icon_popup_share, STR_ITEM_SHARE));
		if (isFaved) {
			addAction(new ActionItem(R.drawable.icon_popup_nosave, "取消收藏"));// 已经在收藏夹中了,变成取消收藏
		} else {
			addAction(new ActionItem(R.drawable.icon_popup_save, STR_ITEM_FAV));
		}
		addAction(new ActionItem(R.drawable.icon_popup_report, "举报"));
		
	}

	/**
	 * 刷新资讯
	 *@param isShow 是以否成功加入到我的订阅
	 *@param isType 显示订阅还是退订
	 */
	public void refeashList(boolean isFaved,boolean isShow,String isType) {

		if (mActionItems != null) {
			mActionItems.clear();
		}
		addAction(new ActionItem(R.drawable.icon_popup_share, STR_ITEM_SHARE));
		if (isFaved) {
			addAction(new ActionItem(R.drawable.icon_popup_nosave, "取消收藏"));// 已经在收藏夹中了,变成取消收藏
		} else {
			addAction(new ActionItem(R.drawable.icon_popup_save, STR_ITEM_FAV));
		}
		addAction(new ActionItem(R.drawable.icon_popup_report, "举报"));
		if(isShow) {
			// The fourth item's label is isType followed by the success suffix, so its text
			// depends entirely on the caller; it reuses the report icon.
			addAction(new ActionItem(R.drawable.icon_popup_report,isType+"成功"));// 成功加入到我的订阅
		
		}
		
		
	}
	/**
	 * 刷新列表
	 * 
	 * @param isZK
	 *            是否已收藏
	 */
	public void refeashList(boolean isZK, boolean isGroupon) {
		if (mActionItems != null) {
			mActionItems.clear();
		}
		// Here favorite comes first, then share, then customer service at index 2.
		if (isZK) {
			addAction(new ActionItem(R.drawable.icon_popup_nosave, "取消收藏"));// 已经在收藏夹中了,变成取消收藏
		} else {
			addAction(new ActionItem(R.drawable.icon_popup_save, STR_ITEM_FAV));
		}
		addAction(new ActionItem(R.drawable.icon_popup_share, STR_ITEM_SHARE));
		addAction(new ActionItem(R.drawable.icon_popup_report, "找客服"));
	}

	public void refeashList(boolean isFaved, boolean isShowFav, boolean isShowShare, boolean isShowComment, boolean isShowCorrection) {
		if (mActionItems != null) {
			mActionItems.clear();
		}
		// Flags decide which items appear, but customer service is always added; isShowFav=true,
		// isFaved=false, isShowShare=false, isShowComment=true, isShowCorrection=false gives
		// favorite, comment, customer service, with customer service at index 2.
		if (isShowFav) {
			if (isFaved) {
				addAction(new ActionItem(R.drawable.icon_popup_nosave, "取消收藏"));// 已经在收藏夹中了,变成取消收藏
			} else {
				addAction(new ActionItem(R.drawable.icon_popup_save, STR_ITEM_FAV));
			}
		}

		if (isShowShare) addAction(new ActionItem(R.drawable.icon_popup_share, STR_ITEM_SHARE));
		if (isShowComment) addAction(new ActionItem(R.drawable.icon_popup_report, "评论"));
		addAction(new ActionItem(R.drawable.icon_popup_cs, "找客服"));
		if (isShowCorrection) addAction(new ActionItem(R.drawable.icon_popup_correction, "纠错"));
	}

	/**
	 * 标题栏目刷新，可额外显示对话项
	 */
	public void refeashList(boolean isFaved, boolean isShowFav, boolean isShowShare, boolean isShowComment, boolean isShowCorrection, boolean isDialogue) {
		if (mActionItems != null) {
			mActionItems.clear();
		}
		if (isShowFav) {
			if (isFaved) {
				addAction(new ActionItem(R.drawable.icon_popup_nosave, "取消收藏"));// 已经在收藏夹中了,变成取消收藏
			} else {
				addAction(new ActionItem(R.drawable.icon_popup_save, STR_ITEM_FAV));
			}
		}
		if (isShowShare) addAction(new ActionItem(R.drawable.icon_popup_share, STR_ITEM_SHARE));
		if (isShowComment) addAction(new ActionItem(R.drawable.icon_popup_report, "评论"));
		addAction(new ActionItem(R.drawable.icon_popup_cs, "找客服"));
		if (isShowCorrection) addAction(new ActionItem(R.drawable.icon_popup_correction, "纠错"));
		// Same list as the five-flag overload, with the dialogue item appended last when
		// requested.
		if (isDialogue) addAction(new ActionItem(R.drawable.icon_popup_communicate, "对话"));
	}

	/**
	 * 增加一个Item
	 */
	public void addAction(ActionItem action) {
		// A null action is ignored and leaves the dirty flag unchanged.
		if (action != null) {
			mActionItems.add(action);
			mIsDirty = true;
		}
	}

	/**
	 * 清除Item
	 */
	public void cleanAction() {
		if (mActionItems.isEmpty() || mActionItems.size() != 0 || mActionItems != null) {
			// Marking dirty makes the next show() rebind an adapter over the now empty list.
			mActionItems.clear();
			mIsDirty = true;
		}
	}

	/**
	 * 根据位置得到对应的Item
	 */
	public ActionItem getAction(int position) {
		// Out-of-range positions return null instead of throwing; with 3 items, position 3 returns
		// null.
		if (position < 0 || position >= mActionItems.size())
			return null;
		return mActionItems.get(position);
	}

	/**
	 * @ClassName: OnItemOnClickListener
	 * @Description: Item被点击时监听
	 */
	public static interface OnItemOnClickListener {
		/**
		 * Receives the tapped item and its index in the current item list.
		 */
		public void onItemClick(ActionItem item, int position);// 动作项，进一步的选择
	}

}
