@echo off
rem Prints the local system's information; support save keeps the output as collectsysinfo.bat.out.
echo == date /t
date /t
time /t
echo == systeminfo
systeminfo
echo == ipconfig /all
ipconfig /all
