/*
 * Defines the contract for the member-list screen. Its presenter fetches followers or followed
 * users for a user id and start page and sends subscribe actions. Its view receives members,
 * footer and progress states, and errors.
 */
package com.valvorix.video.module.profile;

import android.content.Context;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Member;

import java.util.List;

public interface ObserversContract {

    interface View extends CommonView {

        @Override
        Context getContext();

        void showUsers(List<Member> members);

        void setLoadingMoreVisible(boolean visible);

        void setProgressIndicator(boolean active);

        void showLoadingMoreError(com.valvorix.video.api.Error error);

        void showLoginView();
    }

    interface Presenter {

        void requestObservables(String userId, int startPage);

        void requestFollowers(String userId, int startPage);

        void subscribeUser(String userId, int action);
    }
}
