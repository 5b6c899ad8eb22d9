/*
 * Checks that InfoParser and UserParser read the numeric status of a JSON reply whose title is
 * text.
 */
package com.fenlero.hifcampus.dataparser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReplyStatusTest {

	@Test
	public void theStatusIsReadBesideATextTitle() {
		assertEquals(3, InfoParser.parseResult("{\"status\":3,\"title\":\"新闻\"}").getStatus());
		assertEquals(22, UserParser.parseResult("{\"status\":22,\"title\":\"登录\"}").getStatus());
	}
}
