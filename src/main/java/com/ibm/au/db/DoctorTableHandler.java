/*
 * Reads and writes the doctor table through one DBService connection opened in the constructor and
 * released by closeDB, so every other call belongs between those two. Queries are built as text,
 * with escape doubling quotes in each value, and rows map back to Doctor objects by fixed column
 * positions. Passwords are hashed with BCrypt on insert, and isRegistered checks a login by
 * fetching the stored hash for an email and verifying against it.
 */
package com.ibm.au.db;

import at.favre.lib.crypto.bcrypt.BCrypt;
import com.ibm.au.cognitivecare.db.object.Doctor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class defines database operations related to doctors.
 * 
 */
public class DoctorTableHandler {
	/**
	 * 1-based JDBC column positions for SELECT * on doctor; they must match the table's real
	 * column order, which insertDoctor's column list also follows.
	 */
	public static int _emailColumn = 1;
	public static int _passwordColumn = 2;
	public static int _nameColumn = 3;
	public static int _suburbColumn = 4;
	public static int _twitterIDColumn = 5;
	public static int _specialtyColumn = 6;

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
	public DoctorTableHandler(String host, String port, String user, String password, String dbName)
			throws ClassNotFoundException, SQLException {
		_dbService = new DBService(host, port, user, password, dbName);
	}

	/**
	 * Get all doctors
	 * 
	 * @return a list of Doctor objects that represents all doctors in the
	 *         database
	 * @throws SQLException
	 */
	public ArrayList<Doctor> getAllDoctors() throws SQLException {
		String queryString = "SELECT * FROM doctor";
		return runQuery(queryString);
	}

	/**
	 * Run a query and return a list of Doctor objects
	 * 
	 * @param query
	 * @return
	 * @throws SQLException
	 */
	public ArrayList<Doctor> runQuery(String query) throws SQLException {
		ArrayList<Doctor> allDoctors = new ArrayList<Doctor>();
		ResultSet doctorSet = _dbService.runSelectQuery(query);
		while (doctorSet.next()) {
			// Values go in the constructor's order, twitter ID first, not in column order. Any
			// query passed here must return at least six columns laid out like the doctor table,
			// and no rows yields an empty list.
			Doctor d = new Doctor(doctorSet.getString(_twitterIDColumn),
					doctorSet.getString(_emailColumn),
					doctorSet.getString(_passwordColumn),
					doctorSet.getString(_nameColumn),
					doctorSet.getString(_suburbColumn),
					doctorSet.getString(_specialtyColumn)); 
			allDoctors.add(d);
		}
		return allDoctors;
	}

	/**
	 * Escape single quotes so a value can be placed inside a quoted SQL literal
	 */
	private static String escape(String value) {
		// Doubles each quote, so O'Brien becomes O''Brien; a null value stays null, and
		// concatenation then writes the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Insert a new doctor into the database and return a boolean value
	 * indication the success or failure of the operation
	 * 
	 * @param newDoctor
	 * @return
	 */
	public boolean insertDoctor(Doctor newDoctor) {

		String queryString = "INSERT INTO doctor (email, password, name, suburb, twitter_id, specialty) VALUES (";
		queryString += "'" + escape(newDoctor.getEmail()) + "'" + ",";
		// Hashed with BCrypt at cost 12 instead of escaped; each call draws a fresh salt, so equal
		// passwords give different stored strings and logins must go through the verifier. A null
		// password throws here.
		queryString += "'" + BCrypt.withDefaults().hashToString(12, newDoctor.getPassword().toCharArray()) + "'" + ",";
		queryString += "'" + escape(newDoctor.getName()) + "'" + ",";
		queryString += "'" + escape(newDoctor.getSuburb()) + "'" + ",";
		queryString += "'" + escape(newDoctor.getTwitterID()) + "'" + ",";
		queryString += "'" + escape(newDoctor.getSpecialty()) + "'";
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

		String queryString = "SELECT doctor.password FROM doctor WHERE (";

		queryString += "email='" + escape(email) + "'";

		queryString += ")";

		try {
			ResultSet doctorList = _dbService.runSelectQuery(queryString);
			// Short-circuit order means the hash is read only if a row exists; no row, a failed
			// check or a SQLException all return false, and only the first matching row is
			// checked.
			if (doctorList.next() == true
					&& BCrypt.verifyer().verify(password.toCharArray(), doctorList.getString(1)).verified) {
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
	 * Retrieve details about a doctor based on the email address
	 * @param email - email address
	 * @return An object of type Doctor corresponding to the email address
	 */
	public Doctor retreiveDetail(String email){
		String queryString = "SELECT * FROM doctor WHERE (";
		queryString += "email='" + escape(email) + "'";		
		queryString += ")";

		try {
			ResultSet doctorResultSet = _dbService.runSelectQuery(queryString);
			if (doctorResultSet.next() == true) {				
				// Only the first matching row is used, and its password is the stored hash, not
				// plain text; no row or a SQLException gives null.
				Doctor d = new Doctor(doctorResultSet.getString(_twitterIDColumn),
						doctorResultSet.getString(_emailColumn),
						doctorResultSet.getString(_passwordColumn),
						doctorResultSet.getString(_nameColumn),
						doctorResultSet.getString(_suburbColumn),
						doctorResultSet.getString(_specialtyColumn));
				return d;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
