-- Stand-in for the app's SQL Server databases: a script for H2 in MODE=MSSQLServer, run by the
-- JDBC URLs in src/main/resources/database.properties. It holds the voters' View_Mobile_Search with
-- the columns the two searches read, the users' SrchengineUsers, and a few sample voters.
-- Safe to run again: nothing is created twice and the sample voters are merged on CardNo.
CREATE TABLE IF NOT EXISTS View_Mobile_Search (
	Ward_No INT, Ward_Name VARCHAR(100), WardSr_No INT, BoothName VARCHAR(200),
	ConstituencyNumber INT, PartNumber INT, SerialInPart INT,
	EnglishFullName VARCHAR(200), SurNameEnglish VARCHAR(100), FirstNameEnglish VARCHAR(100),
	MiddleNameEnglish VARCHAR(100), UnicodeFullName NVARCHAR(200), UnicodeSurName NVARCHAR(100),
	UnicodeFirstName NVARCHAR(100), UnicodeMiddleName NVARCHAR(100), Relation VARCHAR(100),
	Sex VARCHAR(10), Age INT, HouseNumber VARCHAR(50), CardNo VARCHAR(20) PRIMARY KEY,
	Address VARCHAR(300), UnicodeAddress NVARCHAR(300), IsActive BIT
);

CREATE TABLE IF NOT EXISTS SrchengineUsers (
	uname VARCHAR(100), uphno VARCHAR(20), ImeiNo VARCHAR(50)
);

MERGE INTO View_Mobile_Search (Ward_No, Ward_Name, WardSr_No, BoothName, ConstituencyNumber, PartNumber,
	SerialInPart, EnglishFullName, SurNameEnglish, FirstNameEnglish, MiddleNameEnglish, UnicodeFullName,
	UnicodeSurName, UnicodeFirstName, UnicodeMiddleName, Relation, Sex, Age, HouseNumber, CardNo, Address,
	UnicodeAddress, IsActive) KEY (CardNo) VALUES
(12, 'Dharampeth', 101, 'Municipal School No. 4', 52, 7, 101, 'Patil Ramesh Vishnu', 'Patil', 'Ramesh', 'Vishnu',
	'पाटील रमेश विष्णु', 'पाटील', 'रमेश', 'विष्णु', 'Vishnu', 'M', 54, '14', 'NMV1000101',
	'14 Shankar Nagar, Nagpur', '१४ शंकर नगर, नागपूर', 1),
(12, 'Dharampeth', 102, 'Municipal School No. 4', 52, 7, 102, 'Patil Sunita Ramesh', 'Patil', 'Sunita', 'Ramesh',
	'पाटील सुनिता रमेश', 'पाटील', 'सुनिता', 'रमेश', 'Ramesh', 'F', 49, '14', 'NMV1000102',
	'14 Shankar Nagar, Nagpur', '१४ शंकर नगर, नागपूर', 1),
(15, 'Sitabuldi', 210, 'Zilla Parishad Hall', 53, 9, 210, 'Deshmukh Asha Mohan', 'Deshmukh', 'Asha', 'Mohan',
	'देशमुख आशा मोहन', 'देशमुख', 'आशा', 'मोहन', 'Mohan', 'F', 31, '7B', 'NMV2000210',
	'7B Modi Lane, Sitabuldi, Nagpur', '७ब मोदी गल्ली, सीताबर्डी, नागपूर', 1),
(15, 'Sitabuldi', 211, 'Zilla Parishad Hall', 53, 9, 211, 'Kulkarni Vijay Shankar', 'Kulkarni', 'Vijay', 'Shankar',
	'कुलकर्णी विजय शंकर', 'कुलकर्णी', 'विजय', 'शंकर', 'Shankar', 'M', 62, '9', 'NMV2000211',
	'9 Modi Lane, Sitabuldi, Nagpur', '९ मोदी गल्ली, सीताबर्डी, नागपूर', 1);
