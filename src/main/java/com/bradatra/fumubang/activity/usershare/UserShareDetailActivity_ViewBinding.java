/*
 * Assigns fifteen view fields of UserShareDetailActivity from a root view by resource id, and
 * nulls them all again on unbind. No click listeners are attached, so unlike the other bindings
 * here it keeps no per-view state, only the target reference.
 */
package com.bradatra.fumubang.activity.usershare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.UserShareImgCreateView2;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserShareDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; checked so that a second unbind is rejected.
     */
    private UserShareDetailActivity target;

    /**
     * Each lookup throws an IllegalStateException naming the field if the id is absent from source
     * or the view has an unexpected type, so the layout must contain every one of these ids.
     */
    public UserShareDetailActivity_ViewBinding(UserShareDetailActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.tvLikCount = Utils.findRequiredViewAsType(source, R.id.tv_lik_count, "field 'tvLikCount'", TextView.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        // The field llAuthorInfo is bound to the id ll_author_info1, not to an id matching its own
        // name.
        target.llAuthorInfo = Utils.findRequiredViewAsType(source, R.id.ll_author_info1, "field 'llAuthorInfo'", LinearLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.cvFloatLikeComment = Utils.findRequiredViewAsType(source, R.id.cv_float_like_comment, "field 'cvFloatLikeComment'", CardView.class);
        target.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        // Custom view type; the cast succeeds only if the layout declares this class or a subclass
        // of it.
        target.userShareImgCreateView = Utils.findRequiredViewAsType(source, R.id.user_share_img_create_view, "field 'userShareImgCreateView'", UserShareImgCreateView2.class);
    }

    @Override
    public void unbind() {
        UserShareDetailActivity target = this.target;
        // Unbinding twice is treated as a programming error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing drops the activity's references to the views; any code that reads these fields
        // afterwards sees null.
        target.recyclerView = null;
        target.ivBack = null;
        target.ivShared = null;
        target.tvTitle = null;
        target.rlToolbar = null;
        target.tvCommentCount = null;
        target.tvLikCount = null;
        target.head = null;
        target.tvAuthor = null;
        target.llAuthorInfo = null;
        target.ivLike = null;
        target.cvFloatLikeComment = null;
        target.llFav = null;
        target.llLoading = null;
        target.userShareImgCreateView = null;
    }
}
