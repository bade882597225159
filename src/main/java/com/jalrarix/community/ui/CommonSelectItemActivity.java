/*
 * Lets the user pick one string from a list supplied by the caller and returns its index. The
 * caller passes the strings under LIST_DATA and a title under TITLE_NAME. preparedCreate reads
 * them, initView fills the list, and initData adds the click handler that ends the activity.
 */
package com.jalrarix.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.adapter.TextSimpleAdapter;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

import java.util.List;

public class CommonSelectItemActivity extends BaseCommonActivity {
    private TextSimpleAdapter adapter;
    public static final String POSITION ="position";
    public static final String LIST_DATA ="list_data";
    public static final String TITLE_NAME ="title_name";

    private List<String> data;
    private Topbar topbar;
    private ListView listView;
    private String title;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
       setContentView(R.layout.activity_common_select_item);
       // Read before initView runs, because initView needs data and title already set.
       data=getIntent().getStringArrayListExtra(LIST_DATA);
       title=getIntent().getStringExtra(TITLE_NAME);
    }

    @Override
    protected void initView() {
        topbar=(Topbar)findViewById(R.id.topbar);
        listView=(ListView)findViewById(R.id.list);
        topbar.setTitle(title);
        adapter=new TextSimpleAdapter(this);
        adapter.addAll(data);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Only the tapped row's index is returned, not its text, so the caller maps it
                // back to the list it sent; leaving with back sets no result here.
                intent.putExtra(POSITION, position);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
