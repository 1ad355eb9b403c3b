/*
 * Bean for one comment: its id, the commenter's nickname and the text, all stored as given, with
 * no validation and no defaults beyond Java's zero and null.
 */
package com.bellelor.app.entity;

public class CommentEntity {

	private int OrderCommentId;
	private String UserNickName;
	private String Comment;
	
	public int getOrderCommentId() {
		return OrderCommentId;
	}
	public void setOrderCommentId(int orderCommentId) {
		OrderCommentId = orderCommentId;
	}
	public String getUserNickName() {
		return UserNickName;
	}
	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}
	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		Comment = comment;
	}

}
