/*
 * One hit from the post search reply: a short post summary with id, author, subject, content, and
 * like and reply counts.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

/**
 *  "res": [
        {
            "id": "8",
            "user_id": "108",
            "subject": "复仇者联盟",
            "content": "影片讲述了复仇者联盟的事",
            "good_num": "1",
            "reply_num": "6"
        }
    ]
 */

public class CommunitySeachPostModel extends BaseDataProvider {

    /**
     * Counts arrive as digit strings such as "1" and "6".
     */
    public String good_num;

    public String reply_num;

    public String user_id;

    public String id;

    public String content;

    public String subject;
}
