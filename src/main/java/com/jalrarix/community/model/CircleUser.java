/*
 * A User that also carries one MessageDto in a plain field; it stays null until set.
 */
package com.jalrarix.community.model;

import com.jalrarix.im.client.dto.MessageDto;

/**
 * 圈子联系人对象
 */
public class CircleUser extends User{
	 
	private static final long serialVersionUID = 1L;
	private MessageDto messageDto;
	public MessageDto getMessageDto() {
		return messageDto;
	}
	public void setMessageDto(MessageDto messageDto) {
		this.messageDto = messageDto;
	}
	
}
