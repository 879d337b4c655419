/*
 * Keeps one JDBC connection, opened once in the constructor, and runs SQL text over it. Selects
 * hand back live rows, inserts report success as a boolean, and after closeConnection every query
 * fails.
 */
package com.ibm.au.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class holds the connection to the MariaDB database and runs the
 * queries of the table handlers.
 * 
 */
public class DBService {

	/**
	 * Declare the database connection
	 */
	private Connection _connection;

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
	public DBService(String host, String port, String user, String password, String dbName)
			throws ClassNotFoundException, SQLException {
		Class.forName("org.mariadb.jdbc.Driver");
		_connection = DriverManager.getConnection("jdbc:mariadb://" + host + ":" + port + "/" + dbName, user,
				password);
	}

	/**
	 * Run a select query
	 * 
	 * @param query
	 * @return the rows of the query
	 * @throws SQLException
	 */
	public ResultSet runSelectQuery(String query) throws SQLException {
		// The statement is not closed here, because closing it would also close the ResultSet
		// handed back to the caller.
		Statement statement = _connection.createStatement();
		return statement.executeQuery(query);
	}

	/**
	 * Run an insert query and return a boolean value indicating the success or
	 * failure of the operation
	 * 
	 * @param query
	 * @return
	 */
	public boolean runInsertQuery(String query) {
		try (Statement statement = _connection.createStatement()) {
			statement.executeUpdate(query);
			return true;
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
	public void closeConnection() throws SQLException {
		_connection.close();
	}
}
