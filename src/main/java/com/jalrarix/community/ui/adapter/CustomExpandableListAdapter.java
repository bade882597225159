/*
 * Binds a shopping cart to an expandable list, with each group a ShoppingCartBean and each child a
 * ChildBean from that group's goods list. Group rows carry an edit toggle and a select-all image.
 * Both send clicks to this adapter's own onClick, which tells them apart by view id and finds the
 * group position in the view tag. Child rows carry a selection image, a delete button, quantity
 * buttons and a number field. currentGroupPosition and currentNum hold selection to one group, and
 * the child-select, select-all and delete paths update them together. After a selection change, a
 * deletion or a quantity change on a checked child, the whole group list is passed to the
 * DealResultListener.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.interfaces.TaskFinishListener;
import com.jalrarix.community.model.ChildBean;
import com.jalrarix.community.model.ShoppingCartBean;
import com.jalrarix.community.task.DeleteShopCartTask;
import com.jalrarix.community.task.ShopCartUpdateTask;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.util.TextViewUtil;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter implements OnClickListener{ 
    private List<ShoppingCartBean> groupList;
    private Context ctx;
    LayoutInflater inflater;
    /**
     * Receives the full group list after each change that can affect the selection or the quantity
     * of a checked child.
     */
    private DealResultListener<List<ShoppingCartBean>> listener;
    // Only children of a single group may be selected at a time
    private int currentGroupPosition = -1;
	/**
	 * Number of checked children in the group at currentGroupPosition; when it falls to 0 the lock
	 * is released by setting currentGroupPosition back to -1.
	 */
	private int currentNum =0;
	private View.OnClickListener CompileClickListener;
	/**
	 * Label shown on a group's status view while its state is false; complete is shown while state
	 * is true.
	 */
	private static final String compile = "编辑";
	private static final String complete = "完成";
    
	/**
	 * Starts with an empty group list, which addAll fills.
	 */
	public CustomExpandableListAdapter(Context ctx,DealResultListener<List<ShoppingCartBean>> listener) {
	    this.ctx = ctx;
	    this.groupList = new ArrayList<ShoppingCartBean>();   
	    this.inflater = LayoutInflater.from(ctx);
	    this.listener = listener;
	}
	
	public CustomExpandableListAdapter(Context ctx,
            DealResultListener<List<ShoppingCartBean>> listener,View.OnClickListener CompileClickListener) {
        this.ctx = ctx;
        this.groupList = new ArrayList<ShoppingCartBean>();   
        this.inflater = LayoutInflater.from(ctx);
        this.listener = listener;
        this.CompileClickListener = CompileClickListener;
    }

    /**
     * Neither clear nor addAll refreshes the list view, so call notifyDataSetChanged after them.
     */
    public void clear(){    	
	    this.groupList.clear();
	}

	public void addAll(List<ShoppingCartBean> list){
	    this.groupList.addAll(list);
	}
	
	
	/**
	 * Returns the adapter's own list rather than a copy, so a caller's changes to it show up in
	 * the adapter.
	 */
	public List<ShoppingCartBean> getList(){
	    return groupList;
	}
	
	@Override
	public int getGroupCount() {
	    return groupList.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
	    return groupList.get(groupPosition).getGoods().size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
	    return groupList.get(groupPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
	    return groupList.get(groupPosition).getGoods().get(childPosition);
	}
	
	/**
	 * Ids are plain positions, so an id changes when a group or child before it is removed.
	 */
	@Override
	public long getGroupId(int groupPosition) {
	    return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
	    return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
	    return true;
	}
	
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	    ViewExLvHolder groupholder;
	    // A recycled row already holds its holder in the tag, so the views are looked up only once
	    // per inflated row.
	    if(convertView == null){
	        convertView = inflater.inflate(R.layout.item_cart_group, null);
	        groupholder = new ViewExLvHolder();
	        groupholder.groupText = (TextView) convertView.findViewById(R.id.tv_sortname);
	        groupholder.tv_statuname = (TextView) convertView.findViewById(R.id.tv_statuname);
	        groupholder.ck_select_itemall = (ImageView) convertView.findViewById(R.id.ck_select_itemall);
	        convertView.setTag(groupholder);
	    }else{
	        groupholder =(ViewExLvHolder) convertView.getTag();
	    }
	    ShoppingCartBean bean = (ShoppingCartBean) getGroup(groupPosition);
	    if (bean.isState()) {
            groupholder.tv_statuname.setText(complete);
        }else {
            groupholder.tv_statuname.setText(compile);
        }
	    groupholder.groupText.setText(bean.getS_name());
	    // The status view and the select-all image share this adapter's onClick, which reads the
	    // group index from the tags set here.
	    groupholder.tv_statuname.setOnClickListener(this);
        groupholder.tv_statuname.setTag(groupPosition);
	    groupholder.ck_select_itemall.setSelected(bean.isChecked());
	    groupholder.ck_select_itemall.setOnClickListener(this);
	    groupholder.ck_select_itemall.setTag(groupPosition);
	    return convertView;
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	    ViewExLvHolder childholder;
	    if(convertView == null){
	        convertView = inflater.inflate(R.layout.item_cart_child, null);
	        childholder = new ViewExLvHolder();
	        childholder.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
	        childholder.tv_child_price = (TextView) convertView.findViewById(R.id.tv_child_price);
	        childholder.tv_child_num = (TextView) convertView.findViewById(R.id.tv_child_num);
	        childholder.bt_child_del = (TextView) convertView.findViewById(R.id.bt_child_del);
	        childholder.bt_child_add = (TextView) convertView.findViewById(R.id.bt_child_add);
	        childholder.bt_child_minus = (TextView) convertView.findViewById(R.id.bt_child_minus);
	        childholder.ck_select_child = (ImageView) convertView.findViewById(R.id.ck_select_child);
	        childholder.et_child_number = (EditText) convertView.findViewById(R.id.et_child_number);
	        childholder.iv_child_img = (ImageView) convertView.findViewById(R.id.iv_child_img);
	        childholder.ll_child_compile = (LinearLayout) convertView.findViewById(R.id.ll_child_compile);
            childholder.ll_child_complete = (LinearLayout) convertView.findViewById(R.id.ll_child_complete);
	        convertView.setTag(childholder);
	        
	    }else{
	        childholder =(ViewExLvHolder) convertView.getTag();
	    }
	    final ChildBean bean= (ChildBean) getChild(groupPosition, childPosition);
	    // The watcher left from an earlier bind of this recycled row is detached before setText
	    // below, so filling in this item's number cannot run the old watcher against the previous
	    // item.
	    if (childholder.numWatcher != null) {
	        childholder.et_child_number.removeTextChangedListener(childholder.numWatcher);
	        childholder.numWatcher = null;
	    }
	    // isOperation true shows the edit row (ll_child_compile) and hides the plain row, and
	    // false does the reverse; the group's edit toggle sets this flag on all of its children.
	    if (bean.isOperation()) {
            childholder.ll_child_complete.setVisibility(View.GONE);
            childholder.ll_child_compile.setVisibility(View.VISIBLE);
        }else {
            childholder.ll_child_complete.setVisibility(View.VISIBLE);
            childholder.ll_child_compile.setVisibility(View.GONE);
        }
	    childholder.tv_child_name.setText(bean.getG_name());
	    childholder.tv_child_price.setText("￥" + bean.getG_price());
	    childholder.tv_child_num.setText("x" + bean.getG_num());
	    // g_num is a String and is set as text; the quantity code parses it back with
	    // Integer.parseInt, which throws NumberFormatException if it is not a whole number.
	    childholder.et_child_number.setText(bean.getG_num());
	    ImageLoaderUtil.getInstance().displayImage(bean.getG_small_img(), childholder.iv_child_img,R.drawable.shop_default);
	    childholder.bt_child_del.setOnClickListener(new OnClickListener() {  
            @Override
            public void onClick(final View v) {
            	// Deletion happens only after the user confirms; DeleteShopCartTask makes the
            	// call, and the local lists change only when its result is 1.
            	CustomDialogUtil.showCustomerDialog(ctx, "提示","您确定要删除该商品吗？", "确定", "取消", new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						String g_id = bean.getG_id();
		                new DeleteShopCartTask(ctx, g_id,groupPosition,childPosition,new TaskFinishListener<CommonResultInfo>() {

		                    @Override
		                    public void onFinish(CommonResultInfo t) {
		                        if (t.getResult() == 1) {
		                        	// groupPosition and childPosition are the values captured when
		                        	// this row was bound.
		                        	if (groupPosition != -1 && childPosition != -1) {
		                        		if (groupList.get(groupPosition).getGoods().size()>0) {
		                        			// A checked child leaves the selection count, and the
		                        			// lock is released once no checked child remains.
		                        			if (groupList.get(groupPosition).getGoods().get(childPosition).isChecked()) {
		                        				currentNum = currentNum - 1;
		                        				if (currentNum == 0) {
		                        					currentGroupPosition = -1;
		                        				}
		                        			}
		                        			groupList.get(groupPosition).getGoods().remove(childPosition);
			                                // An emptied group is removed, and a locked index
			                                // after it shifts down so it still names the same
			                                // group; with the lock at 3 and group 1 removed, the
			                                // lock becomes 2.
			                                if (groupList.get(groupPosition).getGoods().size() == 0) {
			                                    groupList.remove(groupPosition);
			                                    if (currentGroupPosition > groupPosition) {
			                                        currentGroupPosition = currentGroupPosition - 1;
			                                    }
			                                }							
										}else {
											// A group whose goods list is already empty is removed
											// directly.
											groupList.remove(groupPosition);
											if (currentGroupPosition > groupPosition) {
												currentGroupPosition = currentGroupPosition - 1;
											}
										}	
									}
							    	// The refresh and the report happen on every result of 1, even
							    	// when the position checks above skip the removal.
							    	notifyDataSetChanged();
							    	listener.dealResult(groupList);
								}										                    
		                    }
		                }).execute(); 
					}

					// Cancelling leaves the cart unchanged.
					@Override
					public void onNegative(DialogInterface dialog) {
						
					}

				});
            }

        });
	    // Add is enabled against the smallest of the three limits, as in the add handler.
	    if(Integer.parseInt(bean.getG_num())>=getMinNum(bean.getG_limit_num(), bean.getG_user_limit_num(), bean.getG_device_limit_num())){
            childholder.bt_child_add.setEnabled(false);
        }else {
            childholder.bt_child_add.setEnabled(true);
        }
        // Minus is disabled at 1 or below, so the minus handler cannot take the quantity under 1.
        if(Integer.parseInt(bean.getG_num())<=1){
            childholder.bt_child_minus.setEnabled(false);
        }else {
        	childholder.bt_child_minus.setEnabled(true);
		}
        // childholder is assigned in two branches, so the anonymous handlers capture this final
        // copy.
        final ViewExLvHolder holder = childholder;
        childholder.bt_child_add.setOnClickListener(new OnClickListener() {  
            
            @Override
            public void onClick(View v) {
                // The base is the number currently in the field, not the bean, so a value the user
                // typed is what gets incremented.
                int inputNum = Integer.parseInt(holder.et_child_number.getText().toString().trim());
                bean.setG_num(""+(inputNum + 1));
                int minMaxNun = getMinNum(bean.getG_limit_num(), bean.getG_user_limit_num(), bean.getG_device_limit_num());
                holder.et_child_number.setText(""+(inputNum + 1));
                holder.bt_child_minus.setEnabled(true);
                // With limits 10, 5 and 8 and a field showing 4, a click sets 5, and since 5 >= 5
                // add becomes disabled.
                if(Integer.parseInt(bean.getG_num())>=minMaxNun){
                    holder.bt_child_add.setEnabled(false);
                }
                // The listener hears about quantity changes only for checked children.
                if (groupList.get(groupPosition).getGoods().get(childPosition).isChecked()) {
			    	listener.dealResult(groupList);
				}
            }

        });
        childholder.bt_child_minus.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Mirrors the add handler: it decrements the field value, re-enables add, and
                // disables minus when the count reaches exactly 1.
                int inputNum = Integer.parseInt(holder.et_child_number.getText().toString().trim());
                bean.setG_num(""+(inputNum - 1));
                holder.et_child_number.setText(""+(inputNum - 1));
                holder.bt_child_add.setEnabled(true);
                if(Integer.parseInt(bean.getG_num())==1){
                    holder.bt_child_minus.setEnabled(false);
                }
                if (groupList.get(groupPosition).getGoods().get(childPosition).isChecked()) {
			    	listener.dealResult(groupList);
				}
            }
        });
	    childholder.bt_child_del.setTag(groupPosition);
	    childholder.bt_child_add.setTag(groupPosition);
	    childholder.bt_child_minus.setTag(groupPosition);
	    childholder.ck_select_child.setSelected(bean.isChecked());
	    childholder.ck_select_child.setOnClickListener(new OnClickListener() {  			    	
	        @Override
	        public void onClick(View v) {
	        	// -1 means no group is locked; a tap in another group while one is locked only
	        	// shows a toast and changes nothing.
	        	if (currentGroupPosition != -1 && currentGroupPosition != groupPosition) {
					ActivityUtil.showToast(ctx, "不能选择不同的配方方式!");
				}else {               
	                groupList.get(groupPosition).getGoods().get(childPosition).changeChecked();                
	                if (groupList.get(groupPosition).getGoods().get(childPosition).isChecked()) {
	                	// The first checked child locks this group, and checking the last
	                	// unchecked child also marks the group checked; in a group of 3 with 2
	                	// checked, the third tap makes currentNum 3, equal to the size.
	                	if (currentNum == 0) {
							currentGroupPosition = groupPosition;
						}
	                	currentNum = currentNum + 1;
	                	if (currentNum == groupList.get(groupPosition).getGoods().size()) {
							groupList.get(groupPosition).setChecked(true);
						}
					}else {
						// Unchecking any child clears the group's checked flag, and the lock is
						// released when the count reaches 0.
						currentNum = currentNum - 1;
						if (groupList.get(groupPosition).isChecked()) {
							groupList.get(groupPosition).setChecked(false);
						}
						if (currentNum == 0) {
							currentGroupPosition = -1;
						}
					}					                
	                notifyDataSetChanged();
	                listener.dealResult(groupList);
	                
				}
	        }
	    });
	    // A watcher is added only while the edit row is visible. The watcher from an earlier bind
	    // is removed above.
	    if (childholder.ll_child_compile.getVisibility() != View.GONE) {
	        // The watcher receives 1, the smallest of the three limits, this bean and both
	        // buttons. It is attached after setText above, so binding the row does not trigger it.
	        childholder.numWatcher = TextViewUtil.getNumTextWatch(ctx,
				childholder.et_child_number, 1, getMinNum(bean.getG_limit_num(),
						bean.getG_user_limit_num(), bean
								.getG_device_limit_num()), bean,
				childholder.bt_child_add, childholder.bt_child_minus);
	        childholder.et_child_number.addTextChangedListener(childholder.numWatcher);
	    }
	    return convertView;
	}
	
	
	/**
	 * Returns the smallest of the three limits; for example, 10, 5 and 8 give 5.
	 */
	private int getMinNum(int g_limit_num, int g_user_limit_num,
			int g_device_limit_num) {
		int minNum = g_limit_num;
		if (minNum > g_user_limit_num) {
			minNum = g_user_limit_num;
		}
		if (minNum > g_device_limit_num) {
			minNum = g_device_limit_num;
		}
		if (minNum > g_limit_num) {
			minNum = g_limit_num;
		}
		return minNum;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	 
	    
	/**
	 * Handles clicks from a group row's status view and select-all image, using the group position
	 * stored in the tag by getGroupView.
	 */
	@Override
	public void onClick(View v) {
		final  int tv_statuname_postion;
		final int ck_select_itemall_postion;
		switch (v.getId()) {
		case R.id.tv_statuname:	
			tv_statuname_postion = (Integer) v.getTag();			
		    final List<ChildBean> list =  groupList.get(tv_statuname_postion).getGoods();
		    // Leaving edit mode saves the group's goods through ShopCartUpdateTask and switches
		    // the rows back only when the result is 1; entering edit mode is local and takes
		    // effect at once.
		    if (groupList.get(tv_statuname_postion).isState()) {
		    	final DealResultListener<CommonResultInfo> commonResult =new DealResultListener<CommonResultInfo>() {
					@Override
					public void dealResult(CommonResultInfo result) {
						if (result.getResult() == 1) {
							groupList.get(tv_statuname_postion).setState(false);
							for (int i = 0; i < list.size(); i++) {
								list.get(i).setOperation(false);
							}
							notifyDataSetChanged();
						}
					}
				};
				new ShopCartUpdateTask(ctx,list,commonResult).execute();			
			}else {
				groupList.get(tv_statuname_postion).setState(true);
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setOperation(true);
				}
				notifyDataSetChanged();
				
			}												
			break;
		
		case R.id.ck_select_itemall:	
			 ck_select_itemall_postion = (Integer) v.getTag();                    
			 if ((currentGroupPosition!= -1 && currentGroupPosition != ck_select_itemall_postion)) {   				   				
			     ActivityUtil.showToast(ctx, "不能选择不同的配送方式!");
			 }else {
				// Select-all either locks this group or clears the lock and count, and every child
				// then copies the group's checked flag.
				groupList.get(ck_select_itemall_postion).changeChecked();
				if (groupList.get(ck_select_itemall_postion).isChecked()) {
					currentGroupPosition = ck_select_itemall_postion;
					// A group of 4 goods gives currentNum 4, which matches the full-group check in
					// the child handler.
					currentNum = groupList.get(ck_select_itemall_postion).getGoods().size();
				}else {
					currentGroupPosition = -1; 
					currentNum = 0;
				}
				for (ChildBean cb : groupList.get(ck_select_itemall_postion).getGoods()) {
					cb.setChecked(groupList.get(ck_select_itemall_postion).isChecked());
				}				                    
                notifyDataSetChanged();
                listener.dealResult(groupList);				
			}
			break;
		
		}
	}
	
	@Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
	
	/**
	 * Holds the views of either a group row or a child row, and each kind fills only its own
	 * fields; numWatcher keeps the attached watcher so a later bind can remove it.
	 */
	class ViewExLvHolder{
	    ImageView iv_child_img;
	    ImageView ck_select_itemall;
	    ImageView ck_select_child;
	    TextView bt_child_add;
	    TextView bt_child_del;
	    TextView bt_child_minus;
	    TextView tv_child_name;
	    TextView tv_child_num;
	    TextView tv_child_price;
	    TextView tv_statuname;
	    TextView groupText;
	    EditText et_child_number;
	    LinearLayout ll_child_compile;
        LinearLayout ll_child_complete;
        TextWatcher numWatcher;
	}

}
