/*
 * Holds one patient's account and profile fields as a mutable bean that PatientTableHandler builds
 * from query rows and reads for inserts. Unlike Doctor, the constructor's parameter order matches
 * the patient table's column order. The password holds plain text before insertPatient hashes it,
 * or the stored BCrypt hash after loading.
 */
package com.ibm.au.cognitivecare.db.object;

public class Patient {

	/**
	 * Gender codes, of which print compares only against _genderMale; both are public and
	 * non-final, so reassigning one changes what print treats as male.
	 */
	public static String _genderMale = "M";
	public static String _genderFemale = "F";

	private String _email;
	private String _name;
	private String _ageGroup;
	private String _suburb;
	private String _twitterID;
	private String _password;
	private String _gender;

	public Patient() {
	};

	public Patient(String email, String name, String age_group, String suburb, String twitter_id,
			String password, String gender) {
		_email = email;
		_name = name;
		_ageGroup = age_group;
		_suburb = suburb;
		_twitterID = twitter_id;
		_password = password;
		_gender = gender;
	}

	public String getEmail() {
		return _email;
	}

	public void setEmail(String _email) {
		this._email = _email;
	}

	public String getName() {
		return _name;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	public String getAgeGroup() {
		return _ageGroup;
	}

	public void setAgeGroup(String _age_group) {
		this._ageGroup = _age_group;
	}

	public String getSuburb() {
		return _suburb;
	}

	public void setSuburb(String _suburb) {
		this._suburb = _suburb;
	}

	public String getTwitterID() {
		return _twitterID;
	}

	public void setTwitterID(String _twitter_id) {
		this._twitterID = _twitter_id;
	}

	public String getPassword() {
		return _password;
	}

	public void setPassword(String _password) {
		this._password = _password;
	}

	public String getGender() {
		return _gender;
	}

	public void setGender(String _gender) {
		this._gender = _gender;
	}

	public void print() {
		System.out.println("Patient detail: ");
		System.out.println(" Name: " + _name);
		System.out.println(" Email: " + _email);
		System.out.println(" Twitter ID: " + _twitterID);
		System.out.println(" Suburb      " + _suburb);
		System.out.println(" Age-Group: " + _ageGroup);
		// Calling equals on the constant keeps a null _gender from throwing; any value other than
		// the male code, null included, prints Female.
		if (_genderMale.equals(_gender)) {
			System.out.println(" Gender: Male");
		} else {
			System.out.println(" Gender: Female");
		}
		
	}
}
