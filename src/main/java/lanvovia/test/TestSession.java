/*
 * Implements HttpSession for tests, keeping attributes in an in-memory HashMap with an alive flag.
 * Setting or removing an attribute notifies values that implement HttpSessionBindingListener.
 * invalidate unbinds every attribute and then clears the flag. After that, the attribute, id, time
 * and isNew methods throw IllegalStateException. The deprecated value methods and
 * getServletContext do nothing or return null.
 */
package lanvovia.test;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionContext;

/**
 * <div lang="en">HTTP Session Interface Class<br/>
 * For Testing Purpose
 * </div>
 *
 */
public class TestSession implements HttpSession {

	/**
	 * <div lang="en">session data</div>
	 *
	 */
	private HashMap<String, Object> session = new HashMap<String, Object>();

	/**
	 * <div lang="en">true = Alive</div>
	 *
	 */
	private boolean ok_f = true;

	/**
	 * <div lang="en">Creation Time</div>
	 *
	 */
	private Date now = new java.util.Date();

	/**
	 * <div lang="en">Creation Time</div>
	 *
	 * @return CreationTime
	 */
	public long getCreationTime() throws IllegalStateException {
		if (!ok_f)
			throw new IllegalStateException();
		return now.getTime();
	}

	/**
	 * <div lang="en">Session id derived from this object's hash code</div>
	 *
	 */
	@Override
	public String getId() throws IllegalStateException {
		if (!ok_f)
			throw new IllegalStateException();
		return Integer.toString(this.hashCode());
	}

	/**
	 * <div lang="en">Final Access Time (same as creation time)</div>
	 *
	 * @return AccessTime
	 */
	public long getLastAccessedTime() throws IllegalStateException {
		// Goes through getCreationTime, so it also throws after invalidation.
		return getCreationTime();
	}

	public ServletContext getServletContext() {
		return null;
	}

	/**
	 * Stored and returned only; nothing in this class expires the session by it.
	 */
	private int int_v = 360;

	public void setMaxInactiveInterval(int interval) {
		int_v = interval;
	}

	public int getMaxInactiveInterval() {
		return int_v;
	}

	@Override
	public Object getAttribute(String name) throws IllegalStateException {
		if (!ok_f)
			throw new IllegalStateException();
		return session.get(name);
	}


	/**
	 * Copies the keys when constructed, so later changes to the session do not affect an
	 * enumeration already handed out.
	 */
	class Names implements Enumeration<String> {
		ArrayList<String> data = new ArrayList<String>();
		int pnt = 0;

		Names(Set<String> keys) {
			data.addAll(keys);
		}

		@Override
		public boolean hasMoreElements() {
			return pnt < data.size();
		}

		@Override
		public String nextElement() throws NoSuchElementException {
			if (!hasMoreElements())
				throw new NoSuchElementException();
			// The pointer advances before the read, so the first call moves pnt from 0 to 1 and
			// returns data.get(0).
			pnt++;
			return data.get(pnt - 1);
		}
	}

	public Enumeration<?> getAttributeNames() throws IllegalStateException {
		if (!ok_f)
			throw new IllegalStateException();
		return new Names(session.keySet());
	}

	@Override
	public void setAttribute(String name, Object value) throws IllegalStateException {
		if (!ok_f)
			throw new IllegalStateException();
		Object old = session.get(name);
		// With no previous value the event carries the new value. Otherwise the old value is
		// removed first, which sends it valueUnbound before the new one is stored.
		if (old == null)
			old = value;
		else
			removeAttribute(name);
		session.put(name, value);
		if (value instanceof HttpSessionBindingListener) {
			HttpSessionBindingListener obj = (HttpSessionBindingListener) value;
			// Fires after the put, so the listener already sees the attribute in the session.
			obj.valueBound(new HttpSessionBindingEvent(this, name, old));
		}
	}

	@Override
	public void removeAttribute(String name) throws IllegalStateException {
		if (!ok_f)
			throw new IllegalStateException();
		Object value = session.remove(name);
		// Absent names fire no event.
		if (value == null)
			return;
		if (value instanceof HttpSessionBindingListener) {
			HttpSessionBindingListener obj = (HttpSessionBindingListener) value;
			obj.valueUnbound(new HttpSessionBindingEvent(this, name, obj));
		}
	}

	@Override
	public void invalidate() throws IllegalStateException {
		if (!ok_f)
			throw new IllegalStateException();
		// Copies the names into an array first, since removing entries while iterating the live
		// key set would throw ConcurrentModificationException.
		Names names = new Names(session.keySet());
		String[] s = names.data.toArray(new String[0]);
		for (int i = 0; i < s.length; i++) {
			removeAttribute(s[i]);
		}
		// Cleared only after the loop, because each removeAttribute call still needs the alive
		// check to pass.
		ok_f = false;
	}

	public boolean isNew() throws IllegalStateException {
		if (!ok_f)
			throw new IllegalStateException();
		return false;
	}

	@Deprecated
	public HttpSessionContext getSessionContext() {
		return null;
	}

	@Deprecated
	public void removeValue(String name) {
	}

	@Deprecated
	public void putValue(String name, Object value) {
	}

	@Deprecated
	public String[] getValueNames() {
		return null;
	}

	@Deprecated
	public Object getValue(String name) {
		return null;
	}
}
