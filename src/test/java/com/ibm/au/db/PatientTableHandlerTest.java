/*
 * Tests the patient table handler the same way, with fresh tables and a new handler per test. It
 * covers registration with duplicate rejection, hashed passwords, login checks, lookup by email
 * and the printed form, including how the stored gender code reads back.
 */
package com.ibm.au.db;

import static org.junit.Assert.*;

import at.favre.lib.crypto.bcrypt.BCrypt;
import com.ibm.au.cognitivecare.db.object.Patient;

import java.sql.SQLException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PatientTableHandlerTest {

	private PatientTableHandler _handler;

	@Before
	public void open() throws Exception {
		// Dropping and recreating the tables first means each test sees only the patients it
		// inserts itself.
		TestDatabase.recreateTables();
		_handler = new PatientTableHandler(TestDatabase.HOST, TestDatabase.PORT, TestDatabase.USER,
				TestDatabase.PASSWORD, TestDatabase.NAME);
	}

	@After
	public void close() throws SQLException {
		_handler.closeDB();
	}

	private static Patient patient(String email, String name, String gender) {
		return new Patient(email, name, "30-39", "Fitzroy", "@" + name, "secret", gender);
	}

	@Test
	public void registersAPatientOnceAndListsIt() throws SQLException {
		assertTrue(_handler.insertPatient(patient("sam@example.com", "Sam", Patient._genderMale)));
		assertFalse(_handler.insertPatient(patient("sam@example.com", "Other", Patient._genderFemale)));

		ArrayList<Patient> all = _handler.getAllPatients();
		assertEquals(1, all.size());
		Patient stored = all.get(0);
		assertEquals("sam@example.com", stored.getEmail());
		assertEquals("Sam", stored.getName());
		assertEquals("30-39", stored.getAgeGroup());
		assertEquals("Fitzroy", stored.getSuburb());
		assertEquals("@Sam", stored.getTwitterID());
		assertTrue(BCrypt.verifyer().verify("secret".toCharArray(), stored.getPassword()).verified);
		// The male gender constant reads back from the table as the one-letter code M.
		assertEquals("M", stored.getGender());
	}

	@Test
	public void checksALogin() {
		_handler.insertPatient(patient("sam@example.com", "Sam", Patient._genderMale));

		assertTrue(_handler.isRegistered("sam@example.com", "secret"));
		assertFalse(_handler.isRegistered("sam@example.com", "wrong"));
	}

	@Test
	public void retrievesAndPrintsAPatientByEmail() {
		_handler.insertPatient(patient("mia@example.com", "Mia O'Hara", Patient._genderFemale));
		// A second patient is stored so the lookup must pick the row by email, not just return the
		// only row.
		_handler.insertPatient(patient("sam@example.com", "Sam", Patient._genderMale));

		Patient found = _handler.retreiveDetail("mia@example.com");
		assertEquals("Mia O'Hara", found.getName());
		assertEquals("30-39", found.getAgeGroup());
		assertNull(_handler.retreiveDetail("nobody@example.com"));

		String printed = TestDatabase.printed(found::print);
		assertTrue(printed.contains("Name: Mia O'Hara"));
		assertTrue(printed.contains("Age-Group: 30-39"));
		// print spells the stored gender out in full, Female here and Male for the second patient.
		assertTrue(printed.contains("Gender: Female"));
		assertTrue(TestDatabase.printed(_handler.retreiveDetail("sam@example.com")::print).contains("Gender: Male"));
	}

	@Test
	public void closesTheConnection() throws SQLException {
		_handler.closeDB();
		try {
			// Once closeDB has run, queries must fail with SQLException instead of quietly
			// returning nothing.
			_handler.getAllPatients();
			fail("a closed handler still ran a query");
		} catch (SQLException expected) {
		}
	}
}
