/*
 * Holds one doctor's account and profile fields as a mutable bean that DoctorTableHandler fills
 * from query rows and reads on insert. The password field holds plain text before insertDoctor
 * hashes it, or the stored BCrypt hash once loaded from the table.
 */
package com.ibm.au.cognitivecare.db.object;

public class Doctor {

	private String _twitterID;
	private String _email;
	private String _password;
	private String _name;
	private String _suburb;
	private String _specialty;

	public Doctor() {
	}

	/**
	 * Parameter order puts twitterID first, unlike the table's column order, so row mappers must
	 * pass each column by its named index.
	 */
	public Doctor(String twitterID, String email, String password, String name, String suburb,
			String specialty) {
		_twitterID = twitterID;
		_email = email;
		_password = password;
		_name = name;
		_suburb = suburb;
		_specialty = specialty;
	}

	public String getTwitterID() {
		return _twitterID;
	}

	public void setTwitterID(String _twitterID) {
		this._twitterID = _twitterID;
	}

	public String getEmail() {
		return _email;
	}

	public void setEmail(String _email) {
		this._email = _email;
	}

	public String getPassword() {
		return _password;
	}

	public void setPassword(String _password) {
		this._password = _password;
	}

	public String getName() {
		return _name;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	public String getSuburb() {
		return _suburb;
	}

	public void setSuburb(String _suburb) {
		this._suburb = _suburb;
	}

	public String getSpecialty() {
		return _specialty;
	}

	public void setSpecialty(String _specialty) {
		this._specialty = _specialty;
	}

	/**
	 * Prints every field except the password; null fields print as the text null.
	 */
	public void print() {
		System.out.println("Doctor detail: ");
		System.out.println(" Name   : " + _name);
		System.out.println(" Email  : " + _email);
		System.out.println(" Suburb : " + _suburb);
		System.out.println(" Twitter ID : " + _twitterID);
		System.out.println(" Specialty : " + _specialty);
	}
}
