<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<!-- The help set HCMHelp opens; its topics are named in com/obroren/hba/resources/HCMHelp.properties. -->
<helpset version="2.0">
	<title>Host Configuration Manager Help</title>
	<maps>
		<homeID>top</homeID>
		<mapref location="help/HCMHelp.jhm"/>
	</maps>
	<view>
		<name>TOC</name>
		<label>Contents</label>
		<type>javax.help.TOCView</type>
		<data>help/HCMHelpTOC.xml</data>
	</view>
	<presentation default="true">
		<name>main</name>
		<size width="645" height="495"/>
		<title>Host Configuration Manager Help</title>
	</presentation>
</helpset>
