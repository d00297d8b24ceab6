/*
 * Robolectric tests cover the health knowledge tab, the news detail screen and its popup menu,
 * recommending a news item to residents, and the collection list. Helpers launch screens through
 * IntentFactory and use waitFor until rows or content loaded over HTTP appear. They open the
 * detail screen's top-right popup and click entries in it. A news item reaches the detail screen
 * as a serializable NewsInfoBean. The collect state is read by comparing the popup icon's drawable
 * with a resource.
 */
package com.torrerix.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.library.baseioc.iocutil.BaseUtil;

import com.torrerix.common.news.NewsInfoBean;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.ui.DoctorNoticeSelectResidentActivity;
import com.torrerix.doctor.ui.MyCollectNewsActivity;
import com.torrerix.doctor.ui.NewsInfoActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** 健康知识 tab, a news item with its menu, recommending to residents, my collection. */
public class NewsTest extends AppTestCase {

    private Activity mainTab() throws Exception {
        login();
        return launch(IntentFactory.getMainTabActivity());
    }

    /** The knowledge tab's page inside the main screen. */
    private static View newsTab(Activity main) {
        // The picture container sits two levels below the tab's page root, so its parent's parent
        // is the whole tab page.
        return (View) main.findViewById(R.id.newsPiclistContainer).getParent().getParent();
    }

    private static int rows(ListView list) {
        // Header and footer views are subtracted, so only data rows count; five items with one
        // header and one footer give getCount 7 and 5 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String day(double daysAgo) {
        // Fractional days are allowed: 8.5 days is 734,400,000 ms before now, then formatted as
        // yyyy-MM-dd to match the list's dates.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - (long) (daysAgo * 86400000L)));
    }

    /** Opens a news item the way the list screens do. */
    private NewsInfoActivity openNews(long newsId) throws Exception {
        NewsInfoBean bean = new NewsInfoBean();
        bean.newsId = newsId;
        Intent intent = IntentFactory.getNewsInfoActivity();
        // Only newsId is set on the bean; the detail screen loads everything else itself.
        BaseUtil.serializablePut(intent, bean);
        return waitContent(launch(intent));
    }

    private NewsInfoActivity waitContent(final NewsInfoActivity info) throws Exception {
        // Non-empty content text means the detail request has finished and been shown.
        waitFor(() -> ((TextView) info.findViewById(R.id.contentTv)).length() > 0);
        return info;
    }

    /** Opens the top-right menu and clicks one item (0 = only open it). */
    private PopupWindow menu(Activity info, int item) {
        info.findViewById(R.id.menutop_right).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Passing 0 only opens the menu, because no view id is 0.
        if (item != 0) {
            popup.getContentView().findViewById(item).performClick();
        }
        return popup;
    }

    private boolean collectIconOn(Activity info) {
        ImageView icon = (ImageView) menu(info, 0).getContentView().findViewById(R.id.MenuItem01_Image);
        // Drawables loaded from the same resource share a ConstantState, so equality means the
        // icon shows the collected image.
        boolean on = icon.getDrawable().getConstantState()
                .equals(info.getResources().getDrawable(R.drawable.news_collection_click).getConstantState());
        // Dismissing here lets the next menu call open the popup afresh.
        shadowOf(app).getLatestPopupWindow().dismiss();
        return on;
    }

    private MyCollectNewsActivity collection(int count) throws Exception {
        final MyCollectNewsActivity collect = launch(IntentFactory.getMyCollectNewsActivity());
        final ListView list = (ListView) collect.findViewById(R.id.converList);
        waitFor(() -> rows(list) == count);
        return collect;
    }

    @Test
    public void knowledgeTabShowsRecommendedNewsAndOpensOne() throws Exception {
        Activity main = mainTab();
        View tab = newsTab(main);
        final ListView list = (ListView) tab.findViewById(R.id.mXListView);
        waitFor(() -> rows(list) == 5);
        assertTrue(texts(tab).containsAll(Arrays.asList("慢病防治", "高血压、糖尿病的预防与管理", "老年健康",
                "春季过敏高发，这些防护要做好", "省疾控中心", day(8.5), "孕期营养怎么补")));
        ViewGroup pictures = (ViewGroup) tab.findViewById(R.id.newsPiclistContainer);
        assertEquals(3, pictures.getChildCount());
        // The second picture must start the detail screen for news 20.
        pictures.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), resolve(next));
        assertEquals(20, BaseUtil.serializableGet(next, NewsInfoBean.class).newsId);
        // The header count is added so the position points at the third data row, news 19.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), resolve(next));
        assertEquals(19, BaseUtil.serializableGet(next, NewsInfoBean.class).newsId);
    }

    @Test
    public void newsItemShowsContentSharesAndRecommends() throws Exception {
        Activity main = mainTab();
        final ListView list = (ListView) newsTab(main).findViewById(R.id.mXListView);
        // the resident tab has also loaded (and cached) the residents the picker lists
        waitFor(() -> rows(list) == 5 && texts(main.getWindow().getDecorView()).contains("刘洋   家庭责任人"));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        NewsInfoActivity info = waitContent(launchNext(main));
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("健康资讯",
                "春季过敏高发，这些防护要做好", "省疾控中心")));
        assertEquals("春季花粉多，过敏体质人群外出应佩戴口罩。", ((TextView) info.findViewById(R.id.contentTv)).getText().toString().trim());
        assertTrue(((TextView) info.findViewById(R.id.timeTV)).getText().toString().startsWith(day(8.5)));

        menu(info, R.id.MenuItem02);
        // Share opens a chooser, and the wrapped ACTION_SEND intent travels in EXTRA_INTENT.
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("春季过敏高发，这些防护要做好"));

        menu(info, R.id.MenuItem04);
        DoctorNoticeSelectResidentActivity pick = launchNext(info);
        assertTrue(texts(pick.getWindow().getDecorView()).contains("资讯推荐"));
        // Ticking one resident and pressing the top-right button sends the recommendation; on
        // success the picker shows a toast and finishes.
        pick.findViewById(R.id.imageCheckbox).performClick();
        pick.findViewById(R.id.menutop_right).performClick();
        waitForToast("推荐成功");
        assertTrue(pick.isFinishing());
    }

    @Test
    public void myCollectionListsCollectedNewsAndOpensOne() throws Exception {
        Activity main = mainTab();
        main.findViewById(R.id.myCenter_collect).performClick();
        MyCollectNewsActivity collect = launchNext(main);
        final ListView list = (ListView) collect.findViewById(R.id.converList);
        waitFor(() -> rows(list) == 2);
        assertTrue(texts(list).containsAll(Arrays.asList("如何科学减重",
                "市卫生健康委", day(13), "糖尿病足的早期信号", "区卫生健康局")));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        NewsInfoActivity info = waitContent(launchNext(collect));
        assertEquals("控制总热量，增加运动量。", ((TextView) info.findViewById(R.id.contentTv)).getText().toString().trim());
    }

    @Test
    public void collectStateFollowsTheStandInBothWays() throws Exception {
        login();
        NewsInfoActivity info = openNews(18);
        // News 18 starts out collected; unmarking it leaves the collection with one row.
        assertTrue(collectIconOn(info));
        menu(info, R.id.MenuItem01);
        waitForToast("取消收藏成功");
        assertFalse(collectIconOn(info));
        assertFalse(texts(collection(1).getWindow().getDecorView()).contains("如何科学减重"));

        info = openNews(18);
        assertFalse(collectIconOn(info));
        menu(info, R.id.MenuItem01);
        waitForToast("收藏成功");
        assertTrue(collectIconOn(info));
        assertTrue(texts(collection(2).getWindow().getDecorView()).contains("如何科学减重"));

        // With the server stopped, toggling shows the failure toast and the icon keeps its
        // collected state.
        server.stop();
        menu(info, R.id.MenuItem01);
        waitForToast("操作失败");
        assertTrue(collectIconOn(info));
    }

    @Test
    public void fontSizeStepsMediumLargeSmall() throws Exception {
        login();
        NewsInfoActivity info = openNews(21);
        TextView content = (TextView) info.findViewById(R.id.contentTv);
        // Each pass checks the size and then presses the font item: medium 17 sp, large 20, small
        // 14, and back to 17, so the cycle must wrap. applyDimension converts sp to pixels with
        // the screen metrics.
        for (int sp : new int[] { 17, 20, 14, 17 }) {
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, info.getResources().getDisplayMetrics()),
                    content.getTextSize(), 0.01f);
            menu(info, R.id.MenuItem03);
        }
    }
}
