/*
 * Shows each top-level telephone-book category as a titled row containing a grid of its child
 * categories. On each bind the children are copied, padded with blank entries, and given to a new
 * ServiceTelBookGridAdapter on the row's grid. Tapping a real child opens TelBookDetialActivity
 * with that child's id and name, while taps on padding cells are ignored.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ServiceTelBook;
import com.jalrarix.community.ui.community.TelBookDetialActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务电话本列表适配器
 *
 *
 */
public class ServiceTelBookListAdapter extends BaseListAdapter<ServiceTelBook> {

    public ServiceTelBookListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_service_telbook, null);
            viewHolder.layout_parent = (RelativeLayout) view.findViewById(R.id.item_layout_head);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_telbook_title);
            viewHolder.grid = (NoScrollGridView) view.findViewById(R.id.item_telbook_grid);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_title.setText(getItem(position).getT_category_name());
        ServiceTelBookGridAdapter serviceTelBookGridAdapter = new ServiceTelBookGridAdapter(context);
        List<ServiceTelBook> list = new ArrayList<ServiceTelBook>();
        // Children are copied into a new list so the padding entries never enter the model's own
        // children list.
        list.addAll(getItem(position).getT_categoty_children());
        // 补空白项，使网格每行填满
        if (list != null && list.size() != 0) {
            // The bound list.size() % 3 is re-read after each add, so the list ends up padded to a
            // multiple of three. With 4 children: 4%3=1, add (5); 5%3=2, add (6); 6%3=0, stop,
            // giving 6. With 5: one add gives 6. With 3, or with no children at all, nothing is
            // added.
            for (int i = 0; i < list.size() % 3; i++) {
                ServiceTelBook serviceTelBook = new ServiceTelBook();
                serviceTelBook.setT_category_name("");
                // A null id is what ServiceTelBookGridAdapter checks to paint the cell white.
                serviceTelBook.setT_category_id(null);
                list.add(serviceTelBook);
            }
        }

        serviceTelBookGridAdapter.addAll(list);
        viewHolder.grid.setAdapter(serviceTelBookGridAdapter);
        // The listener is set again on every bind so it captures this row's position, even when
        // the grid belongs to a recycled row.
        viewHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Compared against the unpadded child count, so only real children react. For
                // example, with 4 children padded to 6, taps at indexes 4 and 5 do nothing.
                int child_size = getItem(position).getT_categoty_children().size();
                if (i <= child_size - 1) {
                    Intent intent = new Intent();
                    // The extras are read by the receiving activity under these exact key strings.
                    intent.putExtra("t_categoty_id", getItem(position).getT_categoty_children().get(i).getT_category_id());
                    intent.putExtra("t_categoty_name", getItem(position).getT_categoty_children().get(i).getT_category_name());
                    intent.setClass(context, TelBookDetialActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    private class ViewHolder {
        NoScrollGridView grid;
        RelativeLayout layout_parent;
        TextView tv_title;
    }
}
