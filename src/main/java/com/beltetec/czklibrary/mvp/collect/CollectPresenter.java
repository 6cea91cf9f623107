/*
 * Sends a collect request as POST and an uncollect request as DELETE for a story id, then reports
 * each result to the view, with the method deciding which callback fires.
 */
package com.beltetec.czklibrary.mvp.collect;

import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.mvp.StoryRequest;
import com.google.gson.JsonObject;

/**
 * 收藏，取消收藏；成功时先更新共用小说的收藏状态
 */
public class CollectPresenter {
    private CollectContract.View view;

    public CollectPresenter(CollectContract.View view) {
        this.view = view;
    }

    public void collect(String id) {
        request("POST", id);
    }

    public void cancelCollect(String id) {
        request("DELETE", id);
    }

    private void request(final String method, final String id) {
        new StoryRequest(method, "/stories/" + id + "/collect") {
            @Override
            protected void onOk(JsonObject json) {
                // The collected flag comes from the server's reply rather than from the method
                // sent. The story must already be registered in StoryDataManager, because
                // getStory(id) only finds stories registered through getStory(UiStoryData).
                StoryDataManager.getInstance().getStory(id).setCollected(json.get("collected").getAsBoolean());
                if (method.equals("POST")) {
                    view.collectOk("收藏成功");
                } else {
                    view.cancelCollectOk("已取消收藏");
                }
            }

            @Override
            protected void onFail(String message) {
                if (method.equals("POST")) {
                    view.collectError(message);
                } else {
                    view.cancelCollectError(message);
                }
            }
        }.start();
    }
}
