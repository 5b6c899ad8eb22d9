/*
 * Holds the signed-in User for the app process; it is null until setUser is called.
 */
package com.fenlero.hifcampus;

import android.app.Application;

import com.fenlero.hifcampus.datamodel.User;

public class HifcampusApplication extends Application
{

	User user = null;

	public User getCurrentUser()
	{
		return user;
	}

	public void setUser(User u)
	{
		this.user = u;
	}
}
