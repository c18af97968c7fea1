package com.garralia.webview;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.fragment.GoodsListFragment;
import com.garralia.webview.fragment.HomeFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void explore() {
        TestShop.store();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_home);
        TestShop.await(() -> pager.getAdapter() != null);
        System.out.println("pages " + pager.getAdapter().getCount());
        TestShop.await(() -> list(main) != null && list(main).getAdapter().getItemCount() > 10);
        RecyclerView list = list(main);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println(i + " " + list.getAdapter().getItemViewType(i));
        }
    }

    static RecyclerView list(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment2) {
                for (Fragment g : f.getFragmentManager().getFragments()) {
                    if (g instanceof GoodsListFragment && g.getView() != null) {
                        return (RecyclerView) g.getView().findViewById(R.id.recyclerView);
                    }
                }
            }
        }
        return null;
    }
}
