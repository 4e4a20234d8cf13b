/*
 * Drives a search screen with two modes switched by the search box. While the box is empty, a
 * header shows a hot-spot article list and a horizontal row of user cards; once text is typed, the
 * header is hidden and a paged result list queried with that text takes its place. Each paged list
 * is wired to a SwipeRecyclerViewViewLayout through a load listener that sends a network action
 * for a page number. The listener stores the server's last-page flag in a field, which the layout
 * reads back through isLastPage. The card row is requested once, when the view is set up.
 */
package com.wellelio.app.search

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.login.response.UserInfoResponse
import com.wellelio.app.main.response.MeetItemResponse
import com.wellelio.app.main.response.UserNearListResponse
import com.wellelio.app.search.action.FindMoreUserListAction
import com.wellelio.app.search.action.GetHotSpotPageAction
import com.wellelio.app.search.action.GetSearchPageListAction
import com.wellelio.app.search.response.ArticleItemResponse
import com.wellelio.app.search.response.ArticleListResponse
import com.wellelio.app.search.view.HotSpotItemViewDelegate
import com.wellelio.app.search.view.SearchItemViewDelegate
import com.owu.owu.R
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : AbsTitleFragmentActivity() {

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/search/SearchActivity"
    }


    // Only the article listener's success callback writes this, and its isLastPage returns it, so
    // it holds the flag from whichever article page arrived last.
    var isArticleLastPage = false
    // Plays the same role for search results; this class never resets it when the query changes,
    // so only a successful search response updates it.
    var isSearchLastPage = false

    override fun getContentView(): Int {
        return R.layout.activity_search
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTopBarTitle("")

        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Emptiness alone picks the mode: empty text restores the header and hides the
                // results. Any other text hides the header and refreshes the results, so every
                // edit that leaves text in the box starts a new first-page request.
                if (TextUtils.isEmpty(s.toString())) {
                    ll_title.visibility = View.VISIBLE
                    ll_content.visibility = View.VISIBLE
                    swipe_refresh.visibility = View.GONE
                } else {
                    ll_title.visibility = View.GONE
                    ll_content.visibility = View.GONE
                    swipe_refresh.visibility = View.VISIBLE
                    swipe_refresh.onRefresh()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // The search listener reads et_search when a page is requested, so each page is queried
        // with the box's contents at load time, not at setup time.
        swipe_refresh.setAdapter(1, false, mSearchLoadDataListener, SearchItemViewDelegate())
        // Pull-to-refresh is off for the article list, so its first page has to be requested by
        // hand just below.
        ry_article_list.setSwipeRefreshEnabled(false)
        ry_article_list.setAdapter(1, false, mArticleLoadDataListener, HotSpotItemViewDelegate())
        ry_article_list.onRequestRefresh()
        // The user card row has no paging and is fetched only here.
        onFindMoreUser()
    }

    /**
     * 获取头部列表页面
     */
    var mArticleLoadDataListener = object : SwipeRecyclerViewViewLayout.OnLoadDataListener<ArticleItemResponse> {
        override fun isLastPage(mPage: Int): Boolean {
            return isArticleLastPage
        }

        // Each page number from the layout becomes one GetHotSpotPageAction. The returned items
        // are passed to ry_article_list, and a failure shows the exception message in that list's
        // error view.
        override fun onLoadData(mPage: Int) {
            onNetRequest(
                    GetHotSpotPageAction.newInstance(mPage),
                    object : OnResponseListener<ArticleListResponse>() {
                        override fun onSucceed(entity: ArticleListResponse?) {
                            isArticleLastPage = entity?.isLastPage!!
                            ry_article_list.OnLoadData(entity.list)
                        }

                        override fun onError(code: Int, entity: Throwable) {
                            ry_article_list.onLoadErrView(entity.message)
                        }
                    })
        }

        override fun isIdEquals(e1: ArticleItemResponse, e2: ArticleItemResponse): Boolean {
            return false
        }

    }

    /**
     * 获取搜索列表页面
     */
    var mSearchLoadDataListener = object : SwipeRecyclerViewViewLayout.OnLoadDataListener<MeetItemResponse> {
        override fun isLastPage(mPage: Int): Boolean {
            return isSearchLastPage
        }

        // Uses the same paging scheme as the article listener, but the action also carries the
        // current search text, and results go to swipe_refresh.
        override fun onLoadData(mPage: Int) {
            onNetRequest(
                    GetSearchPageListAction.newInstance(mPage, et_search.text.toString()),
                    object : OnResponseListener<UserNearListResponse>() {
                        override fun onSucceed(entity: UserNearListResponse?) {
                            isSearchLastPage = entity?.isLastPage!!
                            swipe_refresh.OnLoadData(entity.list)
                        }

                        override fun onError(code: Int, entity: Throwable) {
                            swipe_refresh.onLoadErrView(entity.message)
                        }
                    })
        }

        override fun isIdEquals(e1: MeetItemResponse, e2: MeetItemResponse): Boolean {
            return false
        }

    }

    fun onFindMoreUser() {
        onNetRequest(
                FindMoreUserListAction.newInstance(),
                object : OnResponseListener<UserInfoResponse>() {

                    // The whole list arrives in one call and is bound as a horizontal row of
                    // item_friend_card views.
                    override fun onSucceed(list: List<UserInfoResponse>) {
                        ry_list.setHorizontalAdapter(list, object : ItemViewDelegate<UserInfoResponse> {
                            override fun onBindViewHolder(holder: ViewHolder?, t: UserInfoResponse?, position: Int) {
                                val iv_pic = holder?.getView<ImageView>(R.id.iv_pic)
                                val tv_distance = holder?.getView<TextView>(R.id.tv_distance)
                                val age = holder?.getView<TextView>(R.id.age)
                                val tv_occupation = holder?.getView<TextView>(R.id.tv_occupation)
                                ImageUtils.setImageUrl(iv_pic, t?.headImg)
                                tv_distance?.setText("**")
                                // Joins age and height with two spaces and a cm suffix; for
                                // example, age 25 and height 170 give "25  170cm", and a null
                                // field prints as "null".
                                age?.setText(String.format("%s  %scm", t?.age, t?.height))
                                tv_occupation?.setText(t?.occupation)
                                holder?.itemView?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        // Tapping a card routes to the focus-and-present page,
                                        // passing that card's user id under the key USER_ID.
                                        ARouter.getInstance()
                                                .build("/mine/FocusAndPresentActivity")
                                                .withString("USER_ID", t?.id)
                                                .navigation()
                                    }

                                })
                            }

                            override fun getItemViewLayoutId(): Int {
                                return R.layout.item_friend_card
                            }

                            // Every item uses this single card layout, whatever its position.
                            override fun isForViewType(item: UserInfoResponse, position: Int): Boolean {
                                return true
                            }
                        })


                    }

                    // A failed request leaves the card row as it was and shows nothing to the
                    // user.
                    override fun onError(code: Int, entity: Throwable) {

                    }
                })
    }


}
