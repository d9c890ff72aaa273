/*
 * Holds one page of comments: total beside the list, and each ListEntity with its author, text,
 * three int scores, like and unlike flags and its tags, all read through getters only.
 */
package com.example.guide.model.entity;

import java.util.List;

/**
 * One page of comments on the guide.
 */
public class CommentBean {
    /**
     * total is its own value, not computed from list, so it can differ from list.size().
     */
    private int total;
    private List<ListEntity> list;

    public int getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One comment with its scores and tags.
     */
    public static class ListEntity {
        private String create_date;
        private String nickname;
        private String from;
        private String other_content;
        /**
         * service, explain and image are ints that read 0 when unset, with no range kept here.
         */
        private int service;
        private int explain;
        private int image;
        /**
         * like and unlike are separate flags; nothing here stops both being true.
         */
        private boolean like;
        private boolean unlike;
        private List<TagEntity> tags;

        public String getCreate_date() {
            return create_date;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFrom() {
            return from;
        }

        public String getOther_content() {
            return other_content;
        }

        public int getService() {
            return service;
        }

        public int getExplain() {
            return explain;
        }

        public int getImage() {
            return image;
        }

        public boolean isLike() {
            return like;
        }

        public boolean isUnlike() {
            return unlike;
        }

        public List<TagEntity> getTags() {
            return tags;
        }
    }

    /**
     * A tag of a comment.
     */
    public static class TagEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
