// Stand-in for the Umeng share SDK (a share service, not rebuilt).
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
