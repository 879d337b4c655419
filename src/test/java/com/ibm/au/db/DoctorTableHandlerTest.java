/*
 * Tests the doctor table handler against a real local database. Each test starts from freshly made
 * tables, opens its own handler and closes it afterwards. The tests then check registration,
 * duplicate rejection, password hashing, login checks, lookup by email, printing, raw queries and
 * behaviour after closing.
 */
package com.ibm.au.db;

import static org.junit.Assert.*;

import at.favre.lib.crypto.bcrypt.BCrypt;
import com.ibm.au.cognitivecare.db.object.Doctor;

import java.sql.SQLException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DoctorTableHandlerTest {

	private DoctorTableHandler _handler;

	@Before
	public void open() throws Exception {
		// Recreating the tables before every test keeps rows from earlier tests out, so counts
		// such as exactly one doctor hold.
		TestDatabase.recreateTables();
		_handler = new DoctorTableHandler(TestDatabase.HOST, TestDatabase.PORT, TestDatabase.USER,
				TestDatabase.PASSWORD, TestDatabase.NAME);
	}

	@After
	public void close() throws SQLException {
		_handler.closeDB();
	}

	private static Doctor doctor(String email, String name) {
		return new Doctor("@" + name, email, "secret", name, "Carlton", "Cardiology");
	}

	@Test
	public void registersADoctorOnceAndListsIt() throws SQLException {
		assertTrue(_handler.insertDoctor(doctor("ann@example.com", "Ann")));
		// A second doctor with the same email is refused, so the list below still holds one row.
		assertFalse(_handler.insertDoctor(doctor("ann@example.com", "Other")));

		ArrayList<Doctor> all = _handler.getAllDoctors();
		assertEquals(1, all.size());
		Doctor stored = all.get(0);
		assertEquals("ann@example.com", stored.getEmail());
		// The stored password is a BCrypt hash of the plain text, so it is checked with the
		// verifier rather than compared as a string.
		assertTrue(BCrypt.verifyer().verify("secret".toCharArray(), stored.getPassword()).verified);
		assertEquals("Ann", stored.getName());
		assertEquals("Carlton", stored.getSuburb());
		assertEquals("@Ann", stored.getTwitterID());
		assertEquals("Cardiology", stored.getSpecialty());
	}

	@Test
	public void runsADoctorQuery() throws SQLException {
		_handler.insertDoctor(doctor("zoe@example.com", "Zoe"));
		_handler.insertDoctor(doctor("bob@example.com", "Bob"));

		// Zoe is inserted before Bob, so Bob coming first shows the order comes from the query's
		// ORDER BY, not from insertion.
		ArrayList<Doctor> byName = _handler.runQuery("SELECT * FROM doctor ORDER BY name");
		assertEquals("Bob", byName.get(0).getName());
		assertEquals("Zoe", byName.get(1).getName());
	}

	@Test
	public void checksALogin() {
		_handler.insertDoctor(doctor("ann@example.com", "Ann"));

		assertTrue(_handler.isRegistered("ann@example.com", "secret"));
		assertFalse(_handler.isRegistered("ann@example.com", "wrong"));
	}

	@Test
	public void retrievesAndPrintsADoctorByEmail() {
		// The apostrophe in the name checks that quoted text survives both the insert and the
		// lookup.
		_handler.insertDoctor(doctor("kate@example.com", "Kate O'Hara"));

		Doctor found = _handler.retreiveDetail("kate@example.com");
		assertEquals("Kate O'Hara", found.getName());
		assertEquals("@Kate O'Hara", found.getTwitterID());
		assertNull(_handler.retreiveDetail("nobody@example.com"));

		String printed = TestDatabase.printed(found::print);
		assertTrue(printed.contains("Name   : Kate O'Hara"));
		assertTrue(printed.contains("Email  : kate@example.com"));
		assertTrue(printed.contains("Specialty : Cardiology"));
	}

	@Test
	public void closesTheConnection() throws SQLException {
		// After closing, the handler must raise SQLException rather than return an empty list.
		_handler.closeDB();
		try {
			_handler.getAllDoctors();
			fail("a closed handler still ran a query");
		} catch (SQLException expected) {
		}
	}

	@Test(expected = SQLException.class)
	public void refusesAWrongDatabasePassword() throws Exception {
		// Construction itself is expected to fail when the database rejects the credentials.
		new DoctorTableHandler(TestDatabase.HOST, TestDatabase.PORT, TestDatabase.USER, "wrong",
				TestDatabase.NAME);
	}
}
