/*
 * Binds forum posts to list rows: an optional head row for the thread's opening post (subject,
 * board, reply and view counts, a toggle) and floor rows for replies. getView picks a layout by
 * view type, fills a holder and renders message HTML through an image getter. That getter loads
 * inline pictures, records their full-size paths on the post, and redraws the list when a download
 * arrives. Inline .jpg images become tappable; a tap runs GetForumImage, which fetches the post's
 * large images and opens PictureViewPagerActivity at the tapped one.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.api.HttpApi;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BigImageBean;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Post;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseCacheListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.image.ImageViewLoadListener;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseCacheListAdapter<Post> {
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Click handler for the head row's toggle; set through setOnClickListener and attached each
	 * time the head row is bound.
	 */
	private View.OnClickListener onClickListener;
	private ItemOnClickListener itemOnClickListener;
	private static final int HEAD_TYPE = 0;
	private static final int ITEM_TYPE = 1;
	private boolean isOnlyLandlord;
	/**
	 * Screen density from the application, used to scale inline message images.
	 */
	private float density;
	/**
	 * When true, reply buttons are invisible, message text is disabled and floor labels are gone;
	 * only the three-argument constructor sets it.
	 */
	private boolean notShowReply;

	public PostAdapter(Context context, ItemOnClickListener itemOnClickListener) {
		super(context);
		this.itemOnClickListener = itemOnClickListener;
		density = CommunityApplication.getInstance().getDensity();
	}

	public PostAdapter(Context context,
			ItemOnClickListener itemOnClickListener, boolean notShowReply) {
		super(context);
		this.itemOnClickListener = itemOnClickListener;
		density = CommunityApplication.getInstance().getDensity();
		this.notShowReply = notShowReply;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first item, and only when its getFirst flag is "1", gets the head layout; every
		// other position, including position 0 with any other flag, is a floor row.
		if (position == 0 && "1".equals(list.get(position).getFirst())) {
			return HEAD_TYPE;
		}
		return ITEM_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		// Two types make the list hand back only convert views built for the same type, which is
		// what keeps the HeadHolder and ItemHolder casts on getTag valid.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		final int type = getItemViewType(position);
		if (type == HEAD_TYPE) {
			if (view == null) {
				view = LinearLayout.inflate(context, R.layout.item_post_heads,
						null);
				holder = new HeadHolder();
				holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
				holder.tv_reply = (CheckedTextView) view
						.findViewById(R.id.tv_reply);
				holder.tv_dateline = (TextView) view
						.findViewById(R.id.tv_dateline);
				holder.tv_author = (TextView) view.findViewById(R.id.tv_author);
				holder.tv_message = (TextView) view
						.findViewById(R.id.tv_message);
				((HeadHolder) holder).tv_subject = (TextView) view
						.findViewById(R.id.tv_subject);
				holder.rl_subjet = (RelativeLayout) view
						.findViewById(R.id.top_subjet);
				holder.rl_subjet.setVisibility(View.VISIBLE);
				holder.tv_plate = (TextView) view.findViewById(R.id.tv_plate);
				holder.tv_replynumber = (TextView) view
						.findViewById(R.id.tv_replynumber);
				holder.tv_seenumber = (TextView) view
						.findViewById(R.id.tv_seenumber);

				view.setTag(holder);
			} else {
				holder = (HeadHolder) view.getTag();
			}
		} else if (ITEM_TYPE == type) {
			if (view == null) {
				view = LinearLayout.inflate(context, R.layout.item_posts, null);
				holder = new ItemHolder();
				holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
				holder.tv_reply = (CheckedTextView) view
						.findViewById(R.id.tv_reply);
				holder.tv_dateline = (TextView) view
						.findViewById(R.id.tv_dateline);
				holder.tv_author = (TextView) view.findViewById(R.id.tv_author);
				holder.tv_message = (TextView) view
						.findViewById(R.id.tv_message);
				// Applied only when the row is first inflated, which is enough because
				// notShowReply cannot change after construction.
				if (notShowReply) {
					holder.tv_reply.setVisibility(View.INVISIBLE);
				} else
					holder.tv_reply.setVisibility(View.VISIBLE);
				((ItemHolder) holder).tv_floor = (TextView) view
						.findViewById(R.id.tv_floor);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) view.getTag();
			}
		}

		Post bean = list.get(position);
		if (bean != null) {
			ImageLoaderUtil.getInstance().displayImage(bean.getAvatar(),
					holder.iv_photo, R.drawable.icon_head_circle);
			// DateUtil.getBetween can throw NumberFormatException on an unparsable dateline; such
			// rows show an empty time instead of failing the bind.
			try {
				holder.tv_dateline.setText(DateUtil.getBetween(bean
						.getDateline()));
			} catch (NumberFormatException e) {
				holder.tv_dateline.setText("");
			}
			// Html.fromHtml calls this for each img tag. An http source is URL-decoded, and its
			// path without "/small_client" is added to the post's images unless already there.
			// Other sources get a transparent ColorDrawable with zero bounds, so nothing is drawn.
			Html.ImageGetter imgGetter = new Html.ImageGetter() {

				@Override
				public Drawable getDrawable(String source) {
					Drawable drawable = null;
					if (!TextUtils.isEmpty(source)
							&& source.startsWith("http://")) {
						source = URLDecoder.decode(source);
						ImageItem item = new ImageItem();
						item.setImagePath((source.replace("/small_client", "")));
						if (bean.getImages() == null
								|| !bean.getImages().contains(item)) {
							bean.addImage(item);
						}
						drawable = getDrawalbe(source);
						// Below density 1 images keep their intrinsic size; otherwise they are
						// scaled, e.g. a 120x80 bitmap at density 2 gets bounds 240x160.
						if (density < 1) {
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
						} else {
							drawable.setBounds(
									0,
									0,
									(int) (drawable.getIntrinsicWidth() * density),
									(int) (drawable.getIntrinsicHeight() * density));
						}
					} else {
						drawable = new ColorDrawable(0);
					}
					return drawable;
				}
			};
			holder.tv_author.setText(bean.getAuthor());
			if (!TextUtils.isEmpty(bean.getMessage()))
				holder.tv_message.setText(Html.fromHtml(bean
						.getMessage(), imgGetter, null));
			else
				holder.tv_message.setText("");
			if (ITEM_TYPE == type) {
				// Floor rows clear any checked state a recycled view carries and send reply taps
				// to itemOnClickListener with this row's post.
				holder.tv_reply.setChecked(false);
				((ItemHolder) holder).tv_floor.setText(bean.getPosition()
						+ "楼");
				holder.tv_reply.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						itemOnClickListener.replyClickListener(bean);
					}
				});
			} else if (type == HEAD_TYPE) {
				if (!TextUtils.isEmpty(bean.getSubject())) {
					((HeadHolder) holder).tv_subject.setText(Html
							.fromHtml(bean.getSubject()));
				}
				// The head toggle mirrors isOnlyLandlord and its label follows the checked state;
				// taps go to the listener given through setOnClickListener.
				holder.tv_reply.setChecked(isOnlyLandlord);
				if (holder.tv_reply.isChecked()) {
					holder.tv_reply.setText(R.string.text_view_landlord);
				} else {
					holder.tv_reply.setText(R.string.text_view_all);
				}
				holder.tv_plate.setText(bean.getFname());
				holder.tv_replynumber.setText(bean.getReplies());
				holder.tv_seenumber.setText(bean.getViews());
				holder.tv_reply.setOnClickListener(onClickListener);
			}

			if (!notShowReply) {
				holder.tv_message.setEnabled(true);
				// LinkMovementMethod is what dispatches taps to ClickableSpans, including the
				// MyImageSpan ones added below.
				holder.tv_message.setMovementMethod(LinkMovementMethod
						.getInstance());
				CharSequence postContent = holder.tv_message.getText();// 获取回复的内容.
				if (postContent instanceof Spannable) {
					Spannable s = (Spannable) holder.tv_message.getText();
					ImageSpan[] image_spans = s.getSpans(0, s.length(),
							ImageSpan.class); // 获取所有的ImageSpan.
					for (int i = 0; i < image_spans.length; i++) {
						ImageSpan img = image_spans[i];
						String image_src = img.getSource(); // 取出图片的url.
						// Only sources ending in .jpg become tappable. Any ClickableSpan already
						// over the image, such as one from a surrounding link, is removed first so
						// a tap reaches only the new MyImageSpan.
						if (image_src != null
								&& image_src.endsWith(".jpg")) { // 检查url是否可用.
							int start = s.getSpanStart(img);
							int end = s.getSpanEnd(img);
							MyImageSpan myImageSpan = new MyImageSpan(
									context, i, bean, image_src);
							ClickableSpan[] click_spans = s.getSpans(start,
									end, ClickableSpan.class);
							if (click_spans.length != 0) {
								for (ClickableSpan c_span : click_spans) { // 移除原有的span.
									s.removeSpan(c_span);
								}
							}
							s.setSpan(myImageSpan, start, end,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 重设新的span

						}
					}
				}
			} else {
				// When replies are hidden the floor label is hidden too; only floor rows carry
				// one.
				holder.tv_message.setEnabled(false);
				if (ITEM_TYPE == type)
					((ItemHolder) holder).tv_floor.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Sets view's height to the text view's height plus 180 pixels on each layout pass, e.g. 300
	 * becomes 480; the listener stays registered, and view must carry RelativeLayout.LayoutParams
	 * or the cast throws ClassCastException.
	 */
	public void resizeView(final TextView textView, final View view) {
		textView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int h = textView.getHeight();
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
								.getLayoutParams();
						lp.height = h + 180;
						view.setLayoutParams(lp);
					}
				});
	}

	static class ViewHolder {
		ImageView iv_photo;
		TextView tv_dateline;
		TextView tv_author;
		TextView tv_message;
		CheckedTextView tv_reply;
		TextView tv_quoto;
		TextView tv_plate;
		TextView tv_replynumber;
		TextView tv_seenumber;
		RelativeLayout rl_subjet;
	}

	static class HeadHolder extends ViewHolder {
		TextView tv_subject;
	}

	static class ItemHolder extends ViewHolder {
		TextView tv_floor;
	}

	/**
	 * replyClickListener receives the post of a floor row whose reply button was tapped.
	 */
	public interface ItemOnClickListener {
		public void replyClickListener(Post bean);

		public void landlordClickListener(String tid, boolean onlyLandlord);
	}

	/**
	 * Read when the head row is next bound, where it sets the toggle's checked state and label.
	 */
	public void setOnlyLandlord(boolean isOnlyLandlord) {
		this.isOnlyLandlord = isOnlyLandlord;
	}

	/**
	 * 取得图片资源
	 * 
	 * @param imageUrl
	 *            路径
	 */
	public BitmapDrawable getDrawalbe(String imageUrl) {

		// Returns at once with whatever mAil hands back for the URL, or the img_default picture
		// when that is null. When a bitmap arrives later the callback calls notifyDataSetChanged,
		// which rebinds rows and runs the image getter again for that source.
		Bitmap bitmap = mAil.loadDrawableFromUrl(imageUrl,
				new ImageViewLoadListener() {

					@Override
					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						if (bitmap != null) {
							notifyDataSetChanged();
						}
					}

					@Override
					public void imageLoadedFailure() {

					}

					@Override
					public void imageLoading() {

					}

				}, 8);

		if (bitmap == null) {
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.img_default);
			return new BitmapDrawable(bmp);
		} else {
			return new BitmapDrawable(bitmap);
		}

	}

	private void dealUrl(List<ImageItem> toUrls, List<ImageItem> fromUrls) {
		for (ImageItem imageItem : fromUrls) {
			if (imageItem.getImagePath().endsWith("small_client/")) {
				imageItem.setImagePath(imageItem.getImagePath().replace(
						"small_client/", ""));
				toUrls.add(imageItem);
			} else {
				imageItem.setImagePath(imageItem.getImagePath().replace(
						"small_client/", ""));
				toUrls.add(imageItem);
			}
		}
	}

	/**
	 * Tappable span over an inline image; a tap requests the large images of its post, identified
	 * by thread and post id, with the tapped source.
	 */
	private class MyImageSpan extends ClickableSpan {

		private String imgName;
		private int pos;
		private Post post;

		MyImageSpan(Context context, int pos, Post post, String imgName) {
			this.pos = pos;
			this.post = post;
			this.imgName = imgName;
		}

		@Override
		public void onClick(View widget) {

			new GetForumImage(context, post.getTid(), post.getPid(), imgName)
					.execute();

		}
	}

	/**
	 * Fetches one post's large images in the background, then on completion opens the picture
	 * viewer; the i and pos fields hold the match scan's counter and result.
	 */
	class GetForumImage extends
			CommunityAsyncTask<CommonHttpParam<List<BigImageBean>>> {

		int i = 1;
		String tid;
		String postid;
		String imgname;

		public GetForumImage(Context context, String tid, String postid,
				String imgname) {
			super(context);
			this.tid = tid;
			this.postid = postid;
			this.imgname = imgname;
		}

		public GetForumImage(Context context) {
			super(context);
		}

		int pos = 0;

		@Override
		public CommonHttpParam<List<BigImageBean>> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HttpApi api = CommunityApplication.getInstance().getApi();
			return api.getForumImage(postid, tid);
		}

		@Override
		public void onAfterDoInBackgroup(
				CommonHttpParam<List<BigImageBean>> result) {
			super.onAfterDoInBackgroup(result);
			// A null result, null data or an empty list shows a toast instead of opening the
			// viewer.
			if (result == null || result.getData() == null
					|| result.getData().size() == 0) {
				ActivityUtil.showToast(context, "无可查看的大图");
			} else {

				ArrayList<ImageItem> tourls = new ArrayList<ImageItem>();
				String imgNames;
				// A source like "a.jpg._w300_.jpg" is cut at its last "._w300_.jpg" to "a.jpg" so
				// it can be compared with the server's attachment names.
				if (imgname.contains("._w300_.jpg")) {
					imgNames = imgname.substring(0,
							imgname.lastIndexOf("._w300_.jpg"));

				} else
					imgNames = imgname;

				for (BigImageBean imageItem : result.getData()) {
					ImageItem item = new ImageItem();
					item.setImagePath((imageItem.getAttachment()));
					tourls.add(item);
				}
				// i starts at 1 and grows once per non-matching attachment; a match copies i into
				// pos. With attachments [x, y, a.jpg] matching a.jpg, pos becomes 3; with no match
				// pos stays 0.
				for (BigImageBean imageName : result.getData()) {
					if (imageName.getAttachment().equals(imgNames)) {
						pos = i;
						continue;
					}
					i++;
				}
				Intent intent = new Intent(context,
						PictureViewPagerActivity.class);
				// The viewer gets every attachment path and the index under the extra keys
				// "picture_list" and "postion".
				intent.putExtra("picture_list", tourls);
				intent.putExtra("postion", pos);
				context.startActivity(intent);
			}

		}

	}
}
