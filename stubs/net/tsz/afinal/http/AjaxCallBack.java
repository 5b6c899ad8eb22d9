// Stand-in for the afinal library's AjaxCallBack (not served by any registry): the callbacks of a
// request, run on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	/** The request could not be sent or its reply read, or the server answered with an error. */
	public void onFailure(Throwable t) {
	}
}
