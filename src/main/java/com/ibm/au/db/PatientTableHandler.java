/*
 * Reads and writes the patient table through one DBService connection opened by the constructor
 * and released by closeDB. Each query is assembled as text, with escape doubling single quotes in
 * every value except the password, which is replaced by its BCrypt hash on insert. Result rows map
 * to Patient objects by fixed column positions, and isRegistered checks a login by loading the
 * stored hash for an email and verifying the given password against it.
 */
package com.ibm.au.db;

import at.favre.lib.crypto.bcrypt.BCrypt;
import com.ibm.au.cognitivecare.db.object.Patient;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class defines database operations related to patients.
 * 
 */
public class PatientTableHandler {

	/**
	 * 1-based JDBC positions for SELECT * on patient; they follow insertPatient's column list and
	 * the Patient constructor's parameter order, so all three must change together.
	 */
	public static int _emailColumn = 1;
	public static int _nameColumn = 2;
	public static int _ageGroupColumn = 3;
	public static int _suburbColumn = 4;
	public static int _twitterIDColumn = 5;
	public static int _passwordColumn = 6;
	public static int _genderColumn = 7;

	/**
	 * Declare the database service
	 */
	private DBService _dbService;

	/**
	 * Constructor - open the connection
	 * 
	 * @param host
	 * @param port
	 * @param user
	 * @param password
	 * @param dbName
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public PatientTableHandler(String host, String port, String user, String password, String dbName)
			throws ClassNotFoundException, SQLException {
		_dbService = new DBService(host, port, user, password, dbName);
	}

	/**
	 * Get all patients
	 * 
	 * @return a list of Patient objects that represents all patients in the
	 *         database
	 * @throws SQLException
	 */
	public ArrayList<Patient> getAllPatients() throws SQLException {
		ArrayList<Patient> allPatients = new ArrayList<Patient>();
		String queryString = "SELECT * FROM patient";
		ResultSet patientSet = _dbService.runSelectQuery(queryString);
		while (patientSet.next()) {
			// An empty table yields an empty list; a SQLException from the query or any row read
			// propagates to the caller.
			Patient p = new Patient(patientSet.getString(_emailColumn),
					patientSet.getString(_nameColumn),
					patientSet.getString(_ageGroupColumn),
					patientSet.getString(_suburbColumn),
					patientSet.getString(_twitterIDColumn),
					patientSet.getString(_passwordColumn),
					patientSet.getString(_genderColumn)); 
			allPatients.add(p);
		}
		return allPatients;
	}

	/**
	 * Escape single quotes so a value can be placed inside a quoted SQL literal
	 */
	private static String escape(String value) {
		// For example, O'Neil becomes O''Neil. A null value stays null and is written as the text
		// null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Insert a new Patient into the database and return a boolean value
	 * indication the success or failure of the operation
	 * 
	 * @param newPatient
	 * @return
	 */
	public boolean insertPatient(Patient newPatient) {

		String queryString = "INSERT INTO patient (email, name, age_group, suburb, twitter_id, password, gender) VALUES (";
		queryString += "'" + escape(newPatient.getEmail()) + "'" + ",";
		queryString += "'" + escape(newPatient.getName()) + "'" + ",";
		queryString += "'" + escape(newPatient.getAgeGroup()) + "'" + ",";
		queryString += "'" + escape(newPatient.getSuburb()) + "'" + ",";
		queryString += "'" + escape(newPatient.getTwitterID()) + "'" + ",";
		// Hashed at BCrypt cost 12 rather than escaped; the random salt makes each stored string
		// differ even for equal passwords, so isRegistered must verify rather than compare text. A
		// null password throws a NullPointerException.
		queryString += "'" + BCrypt.withDefaults().hashToString(12, newPatient.getPassword().toCharArray()) + "'" + ",";
		queryString += "'" + escape(newPatient.getGender()) + "'";
		queryString += ")";

		return _dbService.runInsertQuery(queryString);
	}

	/**
	 * Check registration status based on email and password
	 * 
	 * @param email
	 * @param password
	 * @return a boolean value
	 */
	public boolean isRegistered(String email, String password) {

		String queryString = "SELECT patient.password FROM patient WHERE (";

		queryString += "email='" + escape(email) + "'";

		queryString += ")";

		try {
			ResultSet patientList = _dbService.runSelectQuery(queryString);
			// The stored hash is read only when a row exists; a missing row, a wrong password or a
			// SQLException all give false, and a null password throws only when the email matches.
			if (patientList.next() == true
					&& BCrypt.verifyer().verify(password.toCharArray(), patientList.getString(1)).verified) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Close the database connection
	 * 
	 * @throws SQLException
	 */
	public void closeDB() throws SQLException {
		_dbService.closeConnection();
	}

	/**
	 * Retrieve details about a patient based on the email address
	 * @param email - email address
	 * @return An object of type Patient corresponding to the email address
	 */
	public Patient retreiveDetail(String email) {
		String queryString = "SELECT * FROM patient WHERE (";
		queryString += "email='" + escape(email) + "'";		
		queryString += ")";

		try {
			ResultSet patientResultSet = _dbService.runSelectQuery(queryString);
			if (patientResultSet.next() == true) {				
				// Only the first matching row is used, and its password column holds the BCrypt
				// hash; null means no row or a logged SQLException.
				Patient p = new Patient(patientResultSet.getString(_emailColumn),
						patientResultSet.getString(_nameColumn),
						patientResultSet.getString(_ageGroupColumn),
						patientResultSet.getString(_suburbColumn),
						patientResultSet.getString(_twitterIDColumn),
						patientResultSet.getString(_passwordColumn),
						patientResultSet.getString(_genderColumn)); 
				return p;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
