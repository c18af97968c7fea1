/*
 * Shows the two-level category tree in an ExpandableListView and returns the user's choice as a
 * SELECT_CLICK ClickEvent before closing. The previous choice comes in as the intent extras
 * groupPos and childPos, with -1 meaning no child was chosen. Once the AssortEngine reply has
 * built the adapter, that group is expanded and that child highlighted. Picking a child posts a
 * four-entry array of category id, "group/child" name, group index and child index. Tapping the
 * header posts the same layout with empty strings and -1 positions.
 */
package com.garralia.webview.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AssortModel;
import com.garralia.webview.net.AssortEngine;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 分类
 */
public class AllTypeActivity extends BaseActivity {

    private ExpandableListView listView;

    private List<AssortModel> assorts = null;

    private ImageView img;

    private TextView allTypeName;

    /**
     * Group of the previous choice from the intent, or -1; also the group that is expanded when
     * data arrives.
     */
    private int preGroupItem = -1;

    /**
     * Child of the previous choice, or -1; together with preGroupItem it picks the row
     * getChildView highlights.
     */
    private int preChildItem = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alltype;
    }

    @Override
    protected boolean needsNetworkCheck() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.ex_all;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back_search , "全部分类");
        setUpCategoryList();
    }

    @Override
    protected void loadData() {
        requestAssorts();
    }
    private void setUpCategoryList() {
        allTypeName = (TextView)findViewById(R.id.tvAll);
        img = (ImageView)findViewById(R.id.mask);
        listView = (ExpandableListView) findViewById(R.id.ex_all);
        // Removes the built-in group arrow; group rows draw their own up or down icon.
        listView.setGroupIndicator(null);
        preGroupItem = getIntent().getIntExtra("groupPos" , -1);
        preChildItem = getIntent().getIntExtra("childPos" , -1);
        findViewById(R.id.rlHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the header as chosen and clears the child highlight before leaving;
                // adapter is null until the first category reply.
                allTypeName.setTextColor(Color.parseColor("#fa301e"));
                img.setVisibility(View.VISIBLE);
                preGroupItem = -1;
                preChildItem = -1;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Same slot layout as a child pick (id, name, group, child), with -1 positions
                // matching the intent default for no chosen child.
                String[] all = new String[]{"" , "" , "-1" , "-1"};
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SELECT_CLICK , null , all));
                finish();
            }
        });
        // A previous child choice takes the highlight off the header and hides its mask icon.
        if(preGroupItem!=-1){
            allTypeName.setTextColor(Color.parseColor("#434742"));
            img.setVisibility(View.GONE);
        }
    }

    private void requestAssorts() {
        AssortEngine assortEngine = new AssortEngine(getTag());
        assortEngine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // Hides the loading indicator for every DataEvent, before the tag check.
        hideLoading();
        if(event.message.equals(getTag())) {
            switch (event.type) {
                case ASSORT_SUCCESS:
                    assorts = (List<AssortModel>) event.data;
                    // A new adapter is built on each reply and reads the assorts field directly.
                    adapter = new AssortExpandAdapter();
                    listView.setAdapter(adapter);
                    if(preGroupItem!=-1){
                        // Expands the previously chosen group, e.g. groupPos 2 opens the third
                        // group, whose chosen child getChildView highlights.
                        listView.expandGroup(preGroupItem);
                    }
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            TextView tv = (TextView) v.findViewById(R.id.tvSelectAll);
                            ImageView down = (ImageView)v.findViewById(R.id.ivAllDown);
                            down.setImageResource(R.drawable.all_up);
                            Drawable drawable = getResources().getDrawable(R.drawable.mask);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size first or the icon would not show.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth() , drawable.getMinimumHeight());
                            tv.setCompoundDrawables(null , null , drawable , null);
                            Log.e("pjwsd",assorts.get(groupPosition).assortLevelTwoList.get(childPosition).id+"" );
                            // Example: child id 15 named "B" in group "A" at group 1, child 3
                            // gives {"15", "A/B", "1", "3"}.
                            String[] region = new String[] {assorts.get(groupPosition).assortLevelTwoList.get(childPosition).id+"",
                                    assorts.get(groupPosition).name+"/"+assorts.get(groupPosition).assortLevelTwoList.get(childPosition).name,
                                    groupPosition+"",
                                    childPosition+""};
                            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SELECT_CLICK ,null,region));
                            finish();
                            // Returning false leaves the click unconsumed, so the list's default
                            // child-click handling still runs.
                            return false;
                        }
                    });
                    break;
                case ASSERT_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
        }
    }

    /**
     * Null until the first ASSORT_SUCCESS, which is why the header click checks it.
     */
    private AssortExpandAdapter adapter;
    class AssortExpandAdapter extends BaseExpandableListAdapter {

        public int getGroupCount() {
            return assorts.size();
        }

        public int getChildrenCount(int groupPosition) {
            // Each group's child count is the size of its second-level list.
            return assorts.get(groupPosition).assortLevelTwoList.size();
        }

        public Object getGroup(int groupPosition) {
            return null;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        public long getGroupId(int groupPosition) {
            return 0;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        public boolean hasStableIds() {
            return false;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            // A fresh row is inflated on every call, so no state carries over from a recycled
            // view.
            convertView = inflater.inflate(R.layout.ex_father, null);
            TextView tv = (TextView) convertView.findViewById(R.id.tvSelectAll);
            ImageView img = (ImageView) convertView.findViewById(R.id.ivAllDown);
            // Expanded groups show all_down and collapsed ones all_up.
            if (isExpanded) {
                img.setImageResource(R.drawable.all_down);
            } else {
                img.setImageResource(R.drawable.all_up);
            }
            tv.setBackgroundColor(Color.WHITE);
            tv.setText(assorts.get(groupPosition).name);
            return convertView;
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            convertView = inflater.inflate(R.layout.ex_child, null);
            ImageView img = (ImageView) convertView.findViewById(R.id.ivAllDown);
            final TextView tv = (TextView) convertView.findViewById(R.id.tvSelectAll);
            // Each child row first hides the arrow and clears its drawables; only the previously
            // chosen child then gets the mask drawable and highlight color.
            img.setVisibility(View.GONE);
            tv.setCompoundDrawables(null , null , null , null);
            tv.setText(assorts.get(groupPosition).assortLevelTwoList.get(childPosition).name);
            if(groupPosition == preGroupItem && childPosition == preChildItem) {
                img.setImageResource(R.drawable.all_up);
                Drawable drawable = getResources().getDrawable(R.drawable.mask);
                // Bounds are needed here for the same reason as in the click handler, since
                // setCompoundDrawables does not size the drawable.
                drawable.setBounds(0, 0, drawable.getMinimumWidth() , drawable.getMinimumHeight());
                tv.setCompoundDrawables(null , null , drawable , null);
                tv.setTextColor(Color.parseColor("#fa301e"));
            }
            return convertView;
        }

        /**
         * Children must be selectable for the child-click listener to fire.
         */
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
