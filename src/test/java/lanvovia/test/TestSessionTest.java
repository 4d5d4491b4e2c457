/*
 * Checks TestSession's servlet-style attribute handling: bound and unbound events when a value is
 * set or replaced, a name enumeration unaffected by later removal, and invalidate unbinding the
 * values and then refusing any further use.
 */
package lanvovia.test;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.junit.Test;

public class TestSessionTest {

	static class Listener implements HttpSessionBindingListener {
		ArrayList<String> log = new ArrayList<String>();

		public void valueBound( HttpSessionBindingEvent e ) {
			log.add( "bound " + e.getName() );
		}

		public void valueUnbound( HttpSessionBindingEvent e ) {
			log.add( "unbound " + e.getName() );
		}
	}

	@Test
	public void attributesEventsAndInvalidate() {
		TestSession s = new TestSession();
		Listener a = new Listener(), b = new Listener();
		s.setAttribute( "x", a );
		s.setAttribute( "y", "plain" );
		assertSame( a, s.getAttribute( "x" ) );
		// The enumeration is taken before "y" is removed and still yields both names.
		Enumeration<?> e = s.getAttributeNames();
		s.removeAttribute( "y" );
		int n = 0;
		while ( e.hasMoreElements() ) {
			e.nextElement();
			n++;
		}
		assertEquals( 2, n );
		// Replacing x unbinds a and binds b.
		s.setAttribute( "x", b );
		assertEquals( "[bound x, unbound x]", a.log.toString() );
		assertEquals( "[bound x]", b.log.toString() );

		// invalidate unbinds b, and afterwards both reads and a second invalidate throw
		// IllegalStateException.
		s.invalidate();
		assertEquals( "[bound x, unbound x]", b.log.toString() );
		try {
			s.getAttribute( "x" );
			fail();
		}
		catch ( IllegalStateException ok ) {
		}
		try {
			s.invalidate();
			fail();
		}
		catch ( IllegalStateException ok ) {
		}
	}
}
