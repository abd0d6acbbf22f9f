/*
 * Related-word list read from "datas". Success is decided by BaseResponse2's "OK" check on result.
 */
package com.valvorix.video.api.response;

import java.util.List;

public class RelatedWordResponse extends BaseResponse2 {
    // {"code":0,"result":"OK","datas":["灾难电影","电影电影后","粤语电影","电影","联盟","复联","电影穿越","云南电影","微软","变种医生","模拟经营","文鱼","创造与魔法","军工","一拳超人"]}
    public List<String> datas;
}
