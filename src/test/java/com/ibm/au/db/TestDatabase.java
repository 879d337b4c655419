/*
 * Gives the tests their shared connection settings, rebuilds the doctor and patient tables from
 * the schema file before each test, and captures console output so print methods can be checked as
 * text.
 */
package com.ibm.au.db;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * The local MariaDB that the tests use, with the tables made afresh from
 * src/main/resources/schema.sql
 * 
 */
class TestDatabase {
	static final String HOST = "127.0.0.1";
	static final String PORT = "3306";
	static final String USER = "root";
	static final String PASSWORD = "";
	static final String NAME = "test";

	static void recreateTables() throws Exception {
		String schema = new String(Files.readAllBytes(Paths.get("src/main/resources/schema.sql")),
				StandardCharsets.UTF_8);
		try (Connection connection = DriverManager.getConnection(
				"jdbc:mariadb://" + HOST + ":" + PORT + "/" + NAME, USER, PASSWORD);
				Statement statement = connection.createStatement()) {
			// Both tables are dropped first so the create statements in the schema never meet an
			// existing table.
			statement.execute("DROP TABLE IF EXISTS doctor, patient");
			for (String create : schema.split(";")) {
				// Pieces that are only whitespace, such as text after the final semicolon, are
				// skipped.
				if (!create.trim().isEmpty()) {
					statement.execute(create);
				}
			}
		}
	}

	/**
	 * Run a print() call and return what it wrote to System.out
	 */
	static String printed(Runnable print) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			print.run();
		} finally {
			// System.out is restored in finally, so a print that throws still leaves later output
			// going to the console.
			System.setOut(out);
		}
		return buffer.toString();
	}
}
