/*
 * Compound view that inflates a pager layout with previous, next and go-to buttons. It holds the
 * page size, total item count, current page and a page total derived from them, and turns button
 * clicks into validated page requests. It never changes currentPage itself: each click only
 * reports a target page, or an error message, through PageControlCallback. The owner must then
 * load that page and call setCurrentPage.
 */
package com.fenrania.mixpiles_lot.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrania.mixpiles_lot.R;

public class PageControl extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "PageControl";
    /**
     * Items per page; defaults to 10 and is the divisor of the page total, so a zero value would
     * throw ArithmeticException in the setters.
     */
    private int pageCount;//每页条数
    private Button btn_prePage;
    private Button btn_nextPage;
    private Button btn_goTo;
    private TextView tv_index;
    private TextView tv_allCount;
    private EditText et_goTo;
    private PageControlCallback callback;
    private int currentPage;
    /**
     * Page total, kept as the ceiling of allCount over pageCount; both setters recompute it, so
     * they may be called in either order.
     */
    private int pages;
    private int allCount;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
        // Ceiling division: 25 items at 10 per page gives 2, and the remainder 5 adds one page for
        // 3; 20 items gives exactly 2, and 0 items gives 0 pages.
        pages = allCount/ getPageCount();
        if(allCount !=0 && allCount%getPageCount()>0){
            pages++;
        }
    }

    public PageControl(Context context) {
        super(context);
        initView(context);
    }

    public PageControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PageControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Same ceiling as setAllCount, rerun so a new page size updates the page total at once.
        pages = getAllCount()/pageCount;
        if(allCount !=0 && getAllCount()%pageCount>0){
            pages++;
        }
    }

    public void setCallback(PageControlCallback callback) {
        this.callback = callback;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // Pages are one-based; the field starts at 0 until the owner sets it, so previous reports
        // an error and next asks for page 1 when at least one page exists.
        this.currentPage = currentPage;
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_pagecontrol,this,true);
        setOrientation(VERTICAL);
        // The default page size is set here, before any setter can divide by it.
        pageCount = 10;
        lv_content = (ListView)findViewById(R.id.lv_content_pageControl);
        btn_prePage = (Button)findViewById(R.id.btn_prePage_pageControl);
        btn_prePage.setOnClickListener(this);
        btn_nextPage = (Button)findViewById(R.id.btn_nextPage_pageControl);
        btn_nextPage.setOnClickListener(this);
        btn_goTo = (Button) findViewById(R.id.btn_goTo_pageControl);
        btn_goTo.setOnClickListener(this);
        tv_allCount = (TextView)findViewById(R.id.tv_allCount_pageControl);
        tv_index = (TextView)findViewById(R.id.tv_index_pageControl);
        et_goTo = (EditText)findViewById(R.id.et_goTo_pageControl);
    }

    private ListView lv_content;
    private Context mContext;
    public interface PageControlCallback {
        /**
         * The int passed to prePage and nextPage is the requested page, not the one currently
         * shown.
         */
        void prePage(int currentPage);
        void nextPage(int currentPage);
        void goTo(int currentPage,int toPage);
        void error(String msg);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored entirely until a callback is set.
        if(callback!=null){
            switch (v.getId()){
                case R.id.btn_prePage_pageControl:
                {
                    int prePage = currentPage-1;
                    if(prePage<=0){
                        callback.error("当前已经是首页");
                    }else{
                        callback.prePage(prePage);
                    }
                    break;
                }
                case R.id.btn_nextPage_pageControl:
                {
                    int nextPage = currentPage +1;
                    if(nextPage >pages){
                        callback.error("当前已经是最后一页");
                    }else{
                        callback.nextPage(nextPage);
                    }
                    break;
                }
                case R.id.btn_goTo_pageControl:
                {
                    try {
                        int toPage = Integer.valueOf(et_goTo.getText().toString());
                        // Rejects pages outside 1..pages and the page already shown; input 3 with
                        // 3 pages while on page 1 passes.
                        if(toPage <=0 || toPage >pages || toPage == currentPage){
                            callback.error("无效页码");
                        }else{
                            callback.goTo(currentPage,toPage);
                        }
                        // This break leaves the switch on success, so the later break runs only
                        // after a failed parse.
                        break;
                    }catch (Exception ex){
                        Log.e(TAG, "goTo fun Exception:"+ex.getMessage() );
                        callback.error("无效页码");
                    }
                    break;
                }
            }
        }
    }
}
